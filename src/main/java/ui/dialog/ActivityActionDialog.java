/*
 * Shows an untitled, screen-wide dialog fragment that lists tappable actions, each a TextView with
 * a leading icon. The arguments pick one of two modes. Under TAG_ITEMS, a Parceler-wrapped
 * DialogItem list reports the chosen item to the DialogItemListener and then dismisses. Under
 * TAG_VIEW_MODEL, an ActionItems parcel reports the row index to a
 * DialogInterface.OnClickListener. With neither argument the dialog dismisses itself, and the
 * static show method fills only the first mode.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.ui.TintUtils;
import de.lorletec.ui.base.SessionBaseFragment;
import de.lorletec.ui.profile.dialog.DialogItem;
import de.mcshape.R;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ActivityActionDialog extends SessionBaseFragment {
    /**
     * Parcelable pair of arrays matched by index: labels holds string resource ids and iconRes
     * holds drawable resource ids. Its only constructor reads from a Parcel.
     */
    public static class ActionItems implements Parcelable {
        protected ActionItems(Parcel p) {
            // The read order must match writeToParcel: labels first, then iconRes.
            labels = p.createIntArray();
            iconRes = p.createIntArray();
        }
        public final int[] labels;
        public final int[] iconRes;
        public static final Creator<ActionItems> CREATOR = new Creator<ActionItems>() {
            @Override
            public ActionItems createFromParcel(Parcel in) {
                return new ActionItems(in);
            }

            @Override
            public ActionItems[] newArray(int size) {
                return new ActionItems[size];
            }
        };
        @Override
        public int describeContents() {
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeIntArray(labels);
            dest.writeIntArray(iconRes);
        }
    }

    private static final String TAG_ITEMS = "TAG_ITEMS";
    private static final String TAG_VIEW_MODEL = "TAG_VIEW_MODEL";

    /**
     * Set only through setItemListener. As a plain field it is not restored when the fragment is
     * recreated, so it may be null on click.
     */
    private DialogItemListener itemListener;
    private DialogInterface.OnClickListener clickListener;
    /**
     * Filled in onCreateView from TAG_VIEW_MODEL only when TAG_ITEMS is absent; otherwise it stays
     * null.
     */
    public ActionItems viewModel;

    public static void show(FragmentManager fragmentManager, DialogItemListener ilistener, ArrayList<DialogItem> dialogItems) {
        //Create the dialog
        ActivityActionDialog activityActionDialog = new ActivityActionDialog();
        activityActionDialog.setItemListener(ilistener);
        Bundle args = new Bundle();
        // Parcels.wrap turns the DialogItem list into a Parcelable so it fits in the arguments
        // Bundle, and onCreateView reverses it with Parcels.unwrap.
        args.putParcelable(TAG_ITEMS, Parcels.wrap(dialogItems));
        activityActionDialog.setArguments(args);

        //Show it
        activityActionDialog.show(fragmentManager, "ACTIVITY_ACTION_DIALOG_FRAGMENT");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        //Remove title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout
        View rootView = inflater.inflate(R.layout.fragment_dialog_activity_action, container, false);

        LinearLayout actionContainer = rootView.findViewById(R.id.fragment_dialog_activity_action_container);
        // args is dereferenced without a check, so the fragment must be given arguments before it
        // is shown.
        Bundle args = getArguments();
        if (args.containsKey(TAG_ITEMS)) {
            ArrayList<DialogItem> dialogItems = Parcels.unwrap(args.getParcelable(TAG_ITEMS));

            //Create the listener when the user selects something
            for (DialogItem dialogItem : dialogItems) {
                //Create the UI element
                TextView textView = (TextView) inflater.inflate(R.layout.fragment_dialog_activity_action_item, null);
                textView.setText(dialogItem.title);

                // An iconTint of -1 means no tint. Any other value is applied to the icon resource
                // through TintUtils.
                if (dialogItem.iconTint != -1) {
                    //Tint the icon
                    Drawable scaledDrawable = TintUtils.tintDrawableFromRes(dialogItem.iconRes, dialogItem.iconTint, getContext());
                    textView.setCompoundDrawablesWithIntrinsicBounds(scaledDrawable, null, null, null);
                }
                else {
                    //No tint is required
                    textView.setCompoundDrawablesWithIntrinsicBounds(dialogItem.iconRes, 0, 0, 0);
                }

                // Storing the item as the view tag lets the click handler read the selection
                // straight from the clicked view.
                textView.setTag(dialogItem);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onItemSelected((DialogItem) v.getTag());
                        }
                        // Dismisses after every tap, whether or not a listener is set.
                        ActivityActionDialog.this.dismiss();
                    }
                });

                actionContainer.addView(textView);
            }
        }
        else if ((viewModel = args.getParcelable(TAG_VIEW_MODEL)) != null) {
            for (int i = 0; i < viewModel.labels.length; i++) {
                //Create the UI element
                TextView textView = (TextView) inflater.inflate(R.layout.fragment_dialog_activity_action_item, null);
                // Inflating with a null parent drops the item layout's root params, so width and
                // height are set explicitly here, unlike in the TAG_ITEMS branch.
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setText(viewModel.labels[i]);
                // iconRes may be shorter than labels, and rows past its end get no icon.
                if (i < viewModel.iconRes.length) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(viewModel.iconRes[i], 0, 0, 0);
                }
                final int index = i; //Due to closure
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // Passes the row index as the "which" argument. This mode does not
                            // dismiss on tap.
                            clickListener.onClick(getDialog(), index);
                        }
                    }
                });

                actionContainer.addView(textView);
            }
        }
        else {
            // The inflated but empty root view is still returned after the dismiss.
            dismiss();
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        //Make the dialog fill the screen width
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Done in onStart, once the dialog window exists. WRAP_CONTENT keeps the height fitted
            // to the rows.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setItemListener(DialogItemListener dialogItemListener) {
        this.itemListener = dialogItemListener;
    }
}
