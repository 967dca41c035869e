package app.legal;

import com.birbit.android.jobqueue.JobManager;

/**
 * Sets the registrar that confirmLink uses to queue LinkAccountsJob.
 */
public final class LinkAccountFragmentInjector {
    public static void setRegistrar(LinkAccountFragment fragment, JobManager registrar) {
        fragment.registrar = registrar;
    }
}
