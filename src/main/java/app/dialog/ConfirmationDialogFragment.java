/*
 * Shows confirmation and plain alert dialogs with the default alert theme. The two fragment show
 * methods put title and message into arguments, attach either a confirm or a dismiss callback, and
 * show the fragment under one shared tag. onCreateDialog reads the arguments back and builds an
 * OK-only dialog. Callbacks are held in fields, not in the arguments.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import de.mcshape.R;
import app.ui.EmptyUtils;

public class ConfirmationDialogFragment extends DialogFragment {

    public interface ConfirmationCallback {
        void onConfirmed();
    }

    public interface DismissCallback {
        void onDismissed(DialogInterface dialog);
    }

    private ConfirmationCallback confirmListener;
    private DismissCallback dismissListener;

    public ConfirmationDialogFragment() {
    }

    /**
     * Builds and shows an AlertDialog directly, without a fragment or any tag check. An empty
     * title or message is left off, and the literal "ok" button has no click action.
     */
    public static void showAlert(final Context context, final String title, final String message) {
        AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.DefaultAlertDialogTheme);
        if (!EmptyUtils.isEmpty(title)) {
            b.setTitle(title);
        }
        if (!EmptyUtils.isEmpty(message)) {
            b.setMessage(message);
        }
        b.setPositiveButton("ok", null);
        b.create().show();
    }

    public static void showConfirmation(final FragmentManager manager, final String title, final String message, final ConfirmationCallback callback) {
        // Both fragment show methods use this tag. While a confirmation dialog exists, a second
        // call of either one returns without showing anything or storing its callback.
        if (((ConfirmationDialogFragment) manager.findFragmentByTag("SimpleConfirmationDialogFragment")) != null) {
            return;
        }
        ConfirmationDialogFragment f = new ConfirmationDialogFragment();
        Bundle b = new Bundle();
        b.putString("KEY_TITLE", title);
        b.putString("KEY_MESSAGE", message);
        f.setArguments(b);
        f.setConfirmListener(callback);
        f.show(manager, "SimpleConfirmationDialogFragment");
    }

    /**
     * Same as showConfirmation but stores a dismiss callback instead. With no confirm callback, OK
     * only dismisses, and the dismiss callback then fires.
     */
    public static void showConfirmationWithDismiss(final FragmentManager manager, final String title, final String message, final DismissCallback callback) {
        if (((ConfirmationDialogFragment) manager.findFragmentByTag("SimpleConfirmationDialogFragment")) != null) {
            return;
        }
        ConfirmationDialogFragment f = new ConfirmationDialogFragment();
        Bundle b = new Bundle();
        b.putString("KEY_TITLE", title);
        b.putString("KEY_MESSAGE", message);
        f.setArguments(b);
        f.setDismissListener(callback);
        f.show(manager, "SimpleConfirmationDialogFragment");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DefaultAlertDialogTheme);

        // Title and message come from the arguments set by the show methods, and empty ones are
        // skipped below.
        Bundle bundle = getArguments();
        String title = bundle.getString("KEY_TITLE");
        String message = bundle.getString("KEY_MESSAGE");

        if (!EmptyUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!EmptyUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        // Add action buttons
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            // The confirm callback runs before dismiss, so onDismiss and its callback follow it.
            public void onClick(DialogInterface dialog, int id) {
                if (confirmListener != null) {
                    confirmListener.onConfirmed();
                }
                dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Runs after the superclass handling for each dismissal delivered to this fragment, including
     * the one the OK button triggers.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed(dialog);
        }
    }

    /**
     * A null argument is ignored, so this setter cannot clear an existing confirm listener.
     */
    public void setConfirmListener(final ConfirmationCallback confirmListener) {
        if (confirmListener != null) {
            this.confirmListener = confirmListener;
        }
    }

    /**
     * Only showConfirmationWithDismiss calls this, and the value is stored as given, null
     * included.
     */
    private void setDismissListener(final DismissCallback listener) {
        this.dismissListener = listener;
    }
}
