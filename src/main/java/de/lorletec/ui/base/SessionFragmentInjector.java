/*
 * Static setters that give a BaseSessionFragment its session bus and job queue. Unless tracked is
 * set, the bus is needed by onCreate's ensureSession call.
 */
package de.lorletec.ui.base;

import bus.SessionBus;

import jobqueue.JobQueue;

public final class SessionFragmentInjector<B> {
    public static <B> void setSessionManager(BaseSessionFragment<B> instance, SessionBus sessionBus) {
        instance.sessionManager = sessionBus;
    }

    public static <B> void setDispatcher(BaseSessionFragment<B> instance, JobQueue jobManager) {
        instance.dispatcher = jobManager;
    }
}
