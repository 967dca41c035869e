package de.lorletec.core.notifications;

import jobqueue.JobQueue;

public final class NotificationActionsBroadcastInjector {

    /**
     * Despite the name, this sets the jobManager queue.
     */
    public static void injectPreferences(NotificationActionsBroadcast instance, JobQueue value) {
        instance.jobManager = value;
    }
}
