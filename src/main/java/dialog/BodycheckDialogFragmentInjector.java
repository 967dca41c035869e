package dialog;

import com.birbit.android.jobqueue.JobManager;

public final class BodycheckDialogFragmentInjector {
    /**
     * Sets the job manager the confirmed body check is saved through.
     */
    public static void injectJobManager(BodycheckDialogFragment o, JobManager v) { o.jobManager = v; }
}
