/*
 * Static setter that stores the JobQueue in a SessionActivity's dispatcher field.
 */
package de.lorletec.ui.base;

import jobqueue.JobQueue;

public final class SessionDispatcherInjector<B> {
    public static <B> void setDispatcher(SessionActivity<B> instance, JobQueue dispatcher) {
        instance.dispatcher = dispatcher;
    }
}
