package de.lorletec.ui.base;

import android.view.MenuItem;

import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.birbit.android.jobqueue.Job;
import jobqueue.JobQueue;

import app.ui.EmptyUtils;

/**
 * Activity that sends requests to the job queue and counts them as pending.
 *
 * @param <B>
 */
public abstract class SessionActivity<B> extends BaseProgressActivity<B> {

    public JobQueue dispatcher;

    protected ConcurrentLinkedQueue<Job> pendingActions;

    /**
     * Id of this session
     */
    protected String sessionId = UUID.randomUUID().toString();

    /**
     * With backEnabled the toolbar's up button acts as the back key (onBackPressed) instead of
     * only closing the screen.
     */
    protected boolean backEnabled;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (backEnabled && item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the pending count to the number of queued actions and executes the next one
     */
    protected boolean dispatchAllPending() {
        if (EmptyUtils.isEmpty(pendingActions)) {
            return false;
        }

        // onDataChanged fires before the count changes.
        onDataChanged();

        // Overwrites the count instead of adding to it. Three queued actions set it to 3, yet only
        // one is enqueued by this call.
        pendingCount = pendingActions.size();
        return dispatchNextPending();
    }

    /**
     * Executes the next pending job
     *
     * @return true if something was executed
     */
    protected boolean dispatchNextPending() {
        if (EmptyUtils.isEmpty(pendingActions)) {
            return false;
        }

        Job job = pendingActions.poll();
        // poll can still return null if the queue was drained after the empty check.
        if (job == null) {
            return false;
        }

        dispatcher.addJob(job);
        return true;
    }

    /**
     * Increments the pending count and executes the action
     *
     * @param action
     */
    protected void dispatchAction(Job action) {
        dispatchActionWithCount(action, true);
    }

    /**
     * Executes the action, incrementing the pending count if requested
     *
     * @param action
     */
    protected void dispatchActionWithCount(Job action, boolean increase) {
        // With false, the action is enqueued without touching pendingCount or calling
        // onDataChanged.
        if (increase) {
            incrementPending();
        }

        dispatcher.addJob(action);
    }

    public JobQueue getDispatcher() {
        return dispatcher;
    }
}
