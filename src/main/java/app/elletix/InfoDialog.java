/*
 * Shows a title and a description, with optional standard values, in a full-width dialog fragment.
 * showInfoDialog packs the three strings into the fragment arguments, and prepareContent inflates
 * the layout and wires the close button. onViewCreated reads the arguments back, appends the
 * standard values after a blank line and renders the result as HTML.
 */
package app.elletix;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import de.lorletec.ui.base.BindingFragment;

import app.binding.ProfileHintBinding;
import app.ui.EmptyUtils;

public class InfoDialog extends BindingFragment<ProfileHintBinding> {

    private void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * The texts travel in the arguments rather than in fields, so they survive the system
     * recreating the fragment.
     */
    public static void showInfoDialog(String title, String descr, String standardValues, FragmentManager fm){
        InfoDialog f = new InfoDialog();
        Bundle b = new Bundle();
        b.putString("EXTRA_TITLE", title);
        b.putString("EXTRA_DESCR", descr);
        b.putString("EXTRA_STD_VAL", standardValues);
        f.setArguments(b);
        f.show(fm, InfoDialog.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog gets content, which is why it
        // is done right after creation.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup root) {
        binding = ProfileHintBinding.inflate(inflater, root, false);
        binding.dismiss.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Widens the window to the full screen width once the dialog has started, if a dialog
            // exists.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle b = getArguments();
        if(b == null){
            dismiss();
            return;
        }
        String title = b.getString("EXTRA_TITLE");
        String descr = b.getString("EXTRA_DESCR");
        String stdValues = b.getString("EXTRA_STD_VAL");
        // Null or empty standard values leave the description unchanged.
        if(!EmptyUtils.isEmpty(stdValues)){
            descr += "<br><br>" + stdValues;
        }
        binding.title.setText(title);
        binding.description.setText(Html.fromHtml(descr));
    }

}
