/*
 * show closes any dialog already shown under the same tag, then opens a new one. The scanned
 * values and session id go in through the arguments bundle and are read back in onCreateDialog.
 * The job manager is injected in onAttach. Only the positive button queues the save job, while
 * cancel just closes the dialog.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.birbit.android.jobqueue.JobManager;

import dagger.android.support.AndroidSupportInjection;
import de.lorletec.core.jobs.profile.BodycheckJob;
import de.mcshape.R;

/**
 * Shown for a scanned body check before it is saved: the member confirms the contraindications,
 * then the scanned values are saved (BodycheckJob, mode 1) under the scan's session id, so the
 * scanning screen hears the result.
 */
public class BodycheckDialogFragment extends DialogFragment {

    private static final String TAG = "BodycheckDialogFragment";
    private static final String KEY_VALUES = "KEY_VALUES";
    private static final String KEY_SESSION = "KEY_SESSION";

    /** set by BodycheckDialogFragmentInjector */
    JobManager jobManager;

    /**
     * Closing an earlier dialog under the same tag first keeps a second scan from stacking another
     * confirmation on top.
     */
    public static void show(FragmentActivity a, float[] values, String sessionId) {
        FragmentManager fm = a.getSupportFragmentManager();
        app.dialog.BaseDialogFragment.dismissByTag(fm, TAG);
        BodycheckDialogFragment f = new BodycheckDialogFragment();
        // The values travel in the arguments rather than in fields, because Android rebuilds a
        // recreated fragment from its arguments.
        Bundle args = new Bundle();
        args.putFloatArray(KEY_VALUES, values);
        args.putString(KEY_SESSION, sessionId);
        f.setArguments(args);
        f.show(fm, TAG);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injected before the dialog exists, so jobManager is set by the time the positive button
        // can be pressed.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final float[] values = requireArguments().getFloatArray(KEY_VALUES);
        final String sessionId = requireArguments().getString(KEY_SESSION);
        // addJobInBackground returns without waiting, so the dialog closes at once and the saved
        // result reaches the scanning screen through the job, not through this dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.bodyscan)
                .setMessage(R.string.contraindications_body_check)
                .setPositiveButton(R.string.yes, (d, which) -> jobManager.addJobInBackground(
                        BodycheckJob.newParams(sessionId).setValues(values).setMode(1).build()))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
