/*
 * Shows a cancelable list dialog of stations and reports the chosen TitleValue to a listener. show
 * passes the items as parcelled arguments and the listener as a plain field. onCreateDialog
 * unwraps the items into an adapter whose positions match the list. Clicks and cancellation are
 * forwarded to the listener when one is set.
 */
package app.workout;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import de.lorletec.api.model.TitleValue;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ListDialogFragment;
import org.parceler.Parcels;

public class StationSelectDialog extends DialogFragment {

    /**
     * Held only in this field, not in the arguments bundle, so every use is guarded by a null
     * check.
     */
    private ListDialogFragment.ItemSelectListener callback;

    /**
     * Filled in onCreateDialog; its indices match the adapter rows, which lets a click position
     * select the same item.
     */
    private ArrayList<TitleValue> items;

    private View createTitleView(String title) {
        View titleView = getLayoutInflater().inflate(
                R.layout.view_station_select_title, null, false);
        ((TextView)titleView.findViewById(R.id.title)).setText(title);
        return titleView;
    }

    public static void show(FragmentManager fm, List<TitleValue> items, ListDialogFragment.ItemSelectListener callback) {
        StationSelectDialog alert = new StationSelectDialog();
        alert.setCallback(callback);
        Bundle bundle = new Bundle();
        // The list is wrapped with Parceler under a fixed key that onCreateDialog reads back.
        bundle.putParcelable("ITEMS_TITLE_VAL_TAG", Parcels.wrap(items));
        alert.setArguments(bundle);
        alert.show(fm, "DIALOG_FRAGMENT");

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DefaultAlertDialogTheme);
        Bundle args = getArguments();

        // Despite the variable name, this text is the dialog's "select station" title.
        String cancelText = this.getString(R.string.select_station);

        View titleView = createTitleView(cancelText);
        builder.setCustomTitle(titleView);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.view_fragment_dialog_item);

        // Without the key the adapter stays empty and items stays null, so a click reaches only
        // the listener's onClick.
        if (args.containsKey("ITEMS_TITLE_VAL_TAG")) {
            //noinspection unchecked
            items = (ArrayList<TitleValue>) Parcels.unwrap(args.getParcelable("ITEMS_TITLE_VAL_TAG"));
            for (TitleValue item : items) {
                adapter.add(item.getTitle(getActivity()));
            }
        }
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    if (items != null) {
                        // onItemSelected receives the item before onClick receives the raw
                        // position.
                        callback.onItemSelected(items.get(which));
                    }
                    callback.onClick(dialog, which);
                }
            }
        });
        // Both the fragment and the built dialog are made cancelable, so back press or an outside
        // tap reaches onCancel.
        setCancelable(true);
        builder.setCancelable(true);

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            // Cancellation is forwarded only when a listener was set.
            callback.onCancel(dialog);
        }
    }

    public void setCallback(ListDialogFragment.ItemSelectListener callback) {
        this.callback = callback;
    }
}
