/*
 * Static setter that stores a JobQueue in a BaseBindingFragment's jobDispatcher field.
 */
package de.lorletec.ui.base;

import jobqueue.JobQueue;

public final class ProviderFieldInjector<B> {
    public static <B> void injectTracker(BaseBindingFragment<B> instance, JobQueue dispatcher) {
        instance.jobDispatcher = dispatcher;
    }
}
