package app.legal;

import com.birbit.android.jobqueue.JobManager;

/**
 * Sets the jobManager that confirmLink uses to queue LinkAccountsJob.
 */
public final class LinkAccountFragmentInjector {
    public static void setJobManager(LinkAccountFragment fragment, JobManager jobManager) {
        fragment.jobManager = jobManager;
    }
}
