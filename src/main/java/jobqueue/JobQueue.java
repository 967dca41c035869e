package jobqueue;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;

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

    public void add(Job job) {
        addJob(job);
    }

    public void enqueue(Job job) {
        addJob(job);
    }

    public void submit(Job job) {
        addJob(job);
    }
}
