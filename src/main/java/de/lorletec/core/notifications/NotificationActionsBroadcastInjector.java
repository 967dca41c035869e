/*
 * Assigns a JobQueue directly to the jobManager field of a NotificationActionsBroadcast instance.
 */
package de.lorletec.core.notifications;

import jobqueue.JobQueue;

public final class NotificationActionsBroadcastInjector {

    public static void injectJobManager(NotificationActionsBroadcast instance, JobQueue jobManager) {
        instance.jobManager = jobManager;
    }
}
