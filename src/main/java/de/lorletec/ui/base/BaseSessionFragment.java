/*
 * Fragment base that registers on the session bus from both onCreate and onStart, unregisters in
 * onStop, and passes Jobs to the job queue. The bus name is one random id per instance. Setting
 * tracked skips both registering and unregistering.
 */
package de.lorletec.ui.base;

import android.os.Bundle;

import java.util.UUID;

import bus.SessionBus;

import com.birbit.android.jobqueue.Job;
import jobqueue.JobQueue;

/**
 * Base Fragment for session support
 */
public class BaseSessionFragment<B> extends SessionBaseFragment<B> {
    SessionBus sessionManager;
    JobQueue dispatcher;

    protected boolean tracked;
    protected String sessionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureSession();
    }

    @Override
    public void onStart() {
        super.onStart();
        ensureSession();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (tracked) {
            return;
        }
        if (sessionManager.isRegistered(this)) {
            sessionManager.unregister(this);
        }
    }

    protected void dispatchAction(Job request) {
        dispatcher.addJob(request);
    }

    protected void ensureSession() {
        if (tracked) {
            return;
        }
        // The isRegistered check keeps the onStart call from registering a second time after
        // onCreate has already registered.
        if (!sessionManager.isRegistered(this)) {
            sessionManager.register(this, getSessionId());
        }
    }

    protected String getSessionId() {
        // The id is created lazily once and then reused, so registering again after a stop uses
        // the same name.
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }
}
