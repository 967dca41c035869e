/*
 * Sets a fragment's job dispatcher; runJob needs it assigned first.
 */
package de.lorletec.ui.base;

import jobqueue.JobQueue;

public final class JobBinder<B> {

    public static <B> void injectDispatcher(JobBaseFragment<B> target, JobQueue dispatcher) {
        target.jobDispatcher = dispatcher;
    }

}
