/*
 * Shows a rating dialog with a star bar and reports the result through a callback. The positive
 * button's builder listener is empty. onStart replaces it with one that reports a positive rating
 * and dismisses, or shows a toast and keeps the dialog open when nothing is rated. Cancel reports
 * 0.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import de.mcshape.R;

public class RatingDialogFragment extends DialogFragment {
    public interface RatingCallback {
        void onRate(float rating);
    }

    private RatingCallback callback;
    /**
     * Set in onCreateDialog and read by the click handler that onStart installs.
     */
    private RatingBar ratingBar;


    public static void show(final FragmentManager manager, final RatingCallback callback) {
        RatingDialogFragment f = new RatingDialogFragment();
        f.setCallback(callback);
        f.show(manager, "RATE_DIALOG_FRAGMENT");
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflating through a themed wrapper styles the custom view with the alert theme, even
        // though the builder itself uses the default theme.
        final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(getActivity(), R.style.DefaultAlertDialogTheme));

        @SuppressLint("InflateParams")
        final View view = inflater.inflate(R.layout.dialog_rate, null);
        ratingBar = view.findViewById(R.id.dialog_rate_ratingbar);

        builder.setView(view);
        builder.setTitle(getString(R.string.rate_this));

        // Add action buttons
        builder.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
            // The listener is empty but still needed for the button to be created. onStart later
            // replaces its click handling so the dialog does not close on its own.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel reports 0, the same value an untouched bar holds, so 0 means no rating;
                // nothing is reported when no callback is set.
                if (callback != null) {
                    callback.onRate(0f);
                }
                dismiss();
            }
        });

        return builder.create();
    }

    public void setCallback(final RatingCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Buttons exist only after the dialog is shown, which has happened by onStart, so
        // getButton returns the positive button here.
        final AlertDialog dialog = (AlertDialog)requireDialog();
        if(dialog != null) {
            final Button positive = dialog.getButton(Dialog.BUTTON_POSITIVE);
            // A listener set on the button view replaces the dialog's own click handling, so the
            // dialog stays open unless dismiss is called below.
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Check if a rating was chosen
                    if(ratingBar.getRating() > 0) {

                        if (callback != null) {
                            callback.onRate(ratingBar.getRating());
                        }

                        dismiss();

                    } else {
                        Toast.makeText(getActivity(), R.string.please_rate, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
