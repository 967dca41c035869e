/*
 * Shows an OK-only message dialog from title and message string resource ids, with at most one at
 * a time under a fixed tag. showMessage delegates with no callback. The optional confirm callback
 * is held in a field and runs when OK is pressed, before the dialog dismisses.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import de.lorletec.ui.base.SessionBaseFragment;
import de.mcshape.R;

public class MessageDialogFragment extends SessionBaseFragment {
    public interface MessageConfirmCallback {
        void onConfirm();
    }

    private MessageConfirmCallback listener;

    public static void showMessage(final FragmentManager manager, int titleResId, int messageResId) {
        MessageDialogFragment.showMessageWithCallback(manager, titleResId, messageResId, null);
    }

    public static void showMessageWithCallback(final FragmentManager manager, int titleResId, int messageResId, MessageConfirmCallback callback) {
        // If a fragment already holds the tag, the call does nothing and its callback is dropped.
        if (manager.findFragmentByTag("INFORMATION_DIALOG_FRAGMENT") == null) {
            MessageDialogFragment f = new MessageDialogFragment();
            Bundle b = new Bundle();
            b.putInt("TITLE_TAG", titleResId);
            b.putInt("MESSAGE_TAG", messageResId);
            f.setArguments(b);

            if (callback != null) {
                f.setListener(callback);
            }
            f.show(manager, "INFORMATION_DIALOG_FRAGMENT");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the default dialog theme, unlike the other dialogs here, which pass the default
        // alert theme.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Both ids must name string resources, because getString throws for an id such as 0, which
        // a missing argument yields.
        builder.setTitle(getString(getArguments().getInt("TITLE_TAG")));
        builder.setMessage(getString(getArguments().getInt("MESSAGE_TAG")));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (listener != null) {
                    listener.onConfirm();
                }

                dismiss();
            }
        });
        return builder.create();
    }

    public void setListener(final MessageConfirmCallback listener) {
        this.listener = listener;
    }
}
