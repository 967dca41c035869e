package jobqueue;

import com.birbit.android.jobqueue.CancelResult;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;

/**
 * The app's queue of background jobs, over the priority job queue's JobManager. Each way in hands
 * the job over without blocking the caller: the manager persists or holds it, runs it on its own
 * consumer threads, and the job reports its result on the event bus.
 */
public class JobQueue {
    private final JobManager jobManager;

    public JobQueue(JobManager jobManager) {
        this.jobManager = jobManager;
    }

    public void addJob(Job job) {
        jobManager.addJobInBackground(job);
    }

    /**
     * Cancels, without blocking, the jobs that carry the tags as the constraint asks (any or all
     * of them); the callback, when given, hears which were cancelled.
     */
    public void cancel(CancelResult.AsyncCancelCallback callback, TagConstraint constraint, String... tags) {
        jobManager.cancelJobsInBackground(callback, constraint, tags);
    }
}
