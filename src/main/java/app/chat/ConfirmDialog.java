package app.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import jobqueue.JobQueue;

import de.lorletec.core.jobs.BaseJob;
import de.mcshape.R;

/**
 * Provides a confirm dialog that adds the job to the queue when confirmed
 */
public class ConfirmDialog {

    /**
     * The job is queued only when OK is pressed. Cancel or dismissing the dialog queues nothing,
     * and the caller gets no result either way.
     */
    public static void showConfirmDialog(Context context, final BaseJob job, final JobQueue queue, int confirmText) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.confirm)
                .setMessage(confirmText)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Runs in the dialog's click callback, so the job is added from the main
                        // thread.
                        queue.addJob(job);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // NOP
                    }

                })
                .show();
    }

    /**
     * Asks to confirm messageRes under titleRes (0: "Confirm"); onConfirm runs on OK only.
     */
    public static void show(Context context, int messageRes, int titleRes, final Runnable onConfirm) {
        new AlertDialog.Builder(context)
                .setTitle(titleRes != 0 ? titleRes : R.string.confirm)
                .setMessage(messageRes)
                .setPositiveButton(R.string.ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Asks to confirm, as a dialog fragment of fm; onConfirm runs on OK only.
     */
    public static void show(FragmentManager fm, Runnable onConfirm) {
        ConfirmFragment f = new ConfirmFragment();
        f.onConfirm = onConfirm;
        f.show(fm, "confirm_dialog");
    }

    /**
     * The dialog of show(FragmentManager, Runnable). Recreated after a configuration change it
     * has no action left, and OK only closes it.
     */
    public static class ConfirmFragment extends DialogFragment {
        Runnable onConfirm;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                    .setTitle(R.string.confirm)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        if (onConfirm != null) onConfirm.run();
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
    }
}
