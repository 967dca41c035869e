package de.lorletec.core.notifications;

import de.lorletec.core.api.service.ActivityService;

import jobqueue.JobQueue;

/**
 * Sets package-private fields, so it must stay in the FCMService package.
 */
public final class FCMServiceInjector {

    public static void injectActivityService(FCMService instance, ActivityService value) {
        instance.activityService = value;
    }

    /**
     * Despite the name, this sets the jobManager queue.
     */
    public static void injectPreferences(FCMService instance, JobQueue value) {
        instance.jobManager = value;
    }
}
