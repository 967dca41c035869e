/*
 * Shows a single-choice list dialog whose entries come from one of three argument sources:
 * title-value objects, a string list, or a string array resource. The static show methods store
 * the title resource, the source and a cancelable flag as arguments and attach a listener.
 * onCreateDialog rebuilds the entries into an adapter and forwards taps and cancels to the
 * listener.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import de.lorletec.api.model.TitleValue;
import de.mcshape.R;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListDialogFragment extends DialogFragment {

    /**
     * All methods have empty defaults, so callers override only what they need. onItemSelected
     * fires only for title-value lists, and it fires before onClick.
     */
    public static class ItemSelectListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        public void onClick(DialogInterface dialog, int which) { /** override **/ }

        public void onItemSelected(final TitleValue item) {}

        @Override
        public void onCancel(DialogInterface dialog) {}
    }

    private ItemSelectListener listener;
    /**
     * Set only for the title-value source. Its positions match the adapter rows, so a tapped index
     * maps back to its object.
     */
    private ArrayList<TitleValue> items;

    public ListDialogFragment() {}

    private View createTitleView(String title) {
        View titleView = getLayoutInflater().inflate(R.layout.view_fragment_dialog_title, null, false);
        ((TextView)titleView.findViewById(R.id.view_fragment_dialog_title_value)).setText(title);
        return titleView;
    }

    /**
     * When itemsArr is non-null it wins over itemsResId, because onCreateDialog checks the string
     * list before the resource id.
     */
    public static void show(FragmentManager manager, int titleResId, int itemsResId, ArrayList<String> itemsArr, boolean cancelable, ItemSelectListener listener) {
        ListDialogFragment f = new ListDialogFragment();
        f.setListener(listener);
        Bundle b = new Bundle();
        b.putInt("TITLE_TAG", titleResId);
        b.putInt("ITEMS_TAG", itemsResId);
        if(itemsArr != null) {
            b.putSerializable("ITEMS_ARR_TAG", itemsArr);
        }
        b.putBoolean("CANCELABLE_TAG", cancelable);
        f.setArguments(b);
        f.show(manager, "DIALOG_FRAGMENT");
    }

    /**
     * Wraps the list with Parceler so it can be stored in the arguments Bundle.
     */
    public static void showWithValues(FragmentManager manager, int titleResId, List<TitleValue> items, boolean cancelable, ItemSelectListener listener) {
        ListDialogFragment f = new ListDialogFragment();
        f.setListener(listener);
        Bundle b = new Bundle();
        b.putInt("TITLE_TAG", titleResId);
        b.putParcelable("ITEMS_TITLE_VAL_TAG", Parcels.wrap(items));
        b.putBoolean("CANCELABLE_TAG", cancelable);
        f.setArguments(b);
        f.show(manager, "DIALOG_FRAGMENT");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DefaultAlertDialogTheme);

        Bundle arg = getArguments();

        // set title
        int titleResId = arg.getInt("TITLE_TAG");
        // Zero, which a missing key also yields, means no title.
        if (titleResId > 0) {
            builder.setCustomTitle(createTitleView(getString(titleResId)));
        }

        final ArrayAdapter<Object> adapter = new ArrayAdapter<>(getActivity(), R.layout.view_fragment_dialog_item);

        // The sources are checked in this order. With neither list key present, the array resource
        // id is used.
        if (arg.containsKey("ITEMS_TITLE_VAL_TAG")) {
            items = Parcels.unwrap(arg.getParcelable("ITEMS_TITLE_VAL_TAG"));
            for (TitleValue item : items) {
                adapter.add(item.getTitle(getActivity()));
            }
        } else if (arg.containsKey("ITEMS_ARR_TAG")) {
            adapter.addAll((ArrayList)arg.getSerializable("ITEMS_ARR_TAG"));

        } else {
            adapter.addAll(Arrays.asList(getResources().getStringArray(arg.getInt("ITEMS_TAG"))));
        }

        // which is the tapped row index. items is null for the string sources, so only onClick
        // fires there.
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    if (items != null) {
                        listener.onItemSelected(items.get(which));
                    }
                    listener.onClick(dialog, which);
                }
            }
        });

        // The same flag goes to both the fragment and the builder, so the two agree on whether the
        // dialog can be cancelled.
        boolean cancelable = arg.getBoolean("CANCELABLE_TAG");
        setCancelable(cancelable);
        builder.setCancelable(cancelable);

        return builder.create();
    }

    /**
     * The cancel is forwarded to the listener after the superclass has run.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(listener != null) {
            listener.onCancel(dialog);
        }
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }
}
