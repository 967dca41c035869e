package app.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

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
}
