/*
 * Static setters that write an ActivityService and a JobQueue straight into an FCMService
 * instance's fields, so they must share its package.
 */
package de.lorletec.core.notifications;

import de.lorletec.core.api.service.ActivityService;

import jobqueue.JobQueue;

public final class FCMServiceInjector {

    public static void injectActivityService(FCMService instance, ActivityService value) {
        instance.activityService = value;
    }

    public static void injectJobManager(FCMService instance, JobQueue jobManager) {
        instance.jobManager = jobManager;
    }
}
