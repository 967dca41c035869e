/*
 * Offers yes/no confirmation in two ways: static helpers that build and show an AlertDialog
 * directly from a Context, and a DialogFragment whose title travels in its arguments. In both,
 * only the positive button reaches ConfirmationListener.onConfirmed. showDialog can also forward
 * every button click and the dismissal to a raw DialogInterface.OnClickListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.EmptyUtils;

import de.mcshape.R;

public class ConfirmationDialog extends DialogFragment {

    public interface ConfirmationListener {

        void onConfirmed();
    }

    private ConfirmationListener listener;


    /**
     * A resource id of 0 becomes an empty string, which showDialog then skips. For example,
     * show(ctx, 0, msg, l) gives a dialog with a message and no title.
     */
    public static void show(Context context, int title, int message, ConfirmationListener listener) {
        String s_title = "";
        String s_message = "";
        if (title != 0) s_title = context.getString(title);
        if (message != 0) s_message = context.getString(message);
        showDialog(context, s_title, s_message, context.getString(R.string.yes), context.getString(R.string.no), listener, null);
    }

    public static void showDialog(
            Context context,
            String title,
            String message,
            String yesText,
            String noText,
            ConfirmationListener listener,
            DialogInterface.OnClickListener onclickListener
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DefaultAlertDialogTheme);
        if (!EmptyUtils.isEmpty(title)) builder.setTitle(title);
        if (!EmptyUtils.isEmpty(message)) builder.setMessage(message);

        // Buttons are added only for non-empty labels. On yes, the raw listener hears the click
        // before onConfirmed runs.
        if (!EmptyUtils.isEmpty(yesText)) builder.setPositiveButton(yesText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (onclickListener != null) onclickListener.onClick(dialogInterface, i);
                if (listener != null) listener.onConfirmed();
            }
        });

        if (!EmptyUtils.isEmpty(noText)) builder.setNegativeButton(noText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (onclickListener != null) onclickListener.onClick(dialogInterface, i);
            }
        });

        // Dismissing the dialog is reported as a neutral click
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // AlertDialog dismisses itself after a button click. So after yes or no, the raw
                // listener hears that button's code and then BUTTON_NEUTRAL.
                if (onclickListener != null) onclickListener.onClick(dialogInterface, DialogInterface.BUTTON_NEUTRAL);
            }
        });

        builder.show();
    }


    public static void showWithTitle(
            final FragmentManager fragmentManager, int title, ConfirmationListener listener
    ) {
        ConfirmationDialog dialog = new ConfirmationDialog();

        // Only the title goes into the arguments. The listener stays in a field, so a re-created
        // fragment confirms without notifying anyone.
        Bundle args = new Bundle();
        args.putInt("KEY_TITLE", title);
        dialog.setArguments(args);
        dialog.setListener(listener);
        dialog.show(fragmentManager, "TAG_CONFIRMATION_DIALOG_FRAGMENT");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DefaultAlertDialogTheme);
        // This needs a valid title resource, because getString on 0 or an unknown id throws.
        // getArguments must also be non-null, which showWithTitle ensures.
        builder.setTitle(getString(getArguments().getInt("KEY_TITLE")));
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onConfirmed();
                }
                dismiss();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        return builder.create();
    }

    public void setListener(ConfirmationListener listener) {
        this.listener = listener;
    }

}
