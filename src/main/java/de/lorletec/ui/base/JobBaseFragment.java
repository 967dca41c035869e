/*
 * Fragment base that hands jobs to a dispatcher set by JobBinder, with a random request id per
 * instance.
 */
package de.lorletec.ui.base;

import java.util.UUID;

import com.birbit.android.jobqueue.Job;
import jobqueue.JobQueue;

public abstract class JobBaseFragment<B> extends SessionTrackedFragment<B> {

    protected String requestId = UUID.randomUUID().toString();

    protected JobQueue jobDispatcher;

    protected void runJob(Job job) {
        jobDispatcher.addJob(job);
    }

}
