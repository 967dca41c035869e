/*
 * Each static method stores one dependency into a package-visible field of one activity job, with
 * no checks, so a null argument is stored as given and a repeated call replaces the earlier value.
 * Overloads that share a name are chosen by the compile-time type of the job argument.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.service.ActivityService;

/**
 * Sets the API and service fields that the activity jobs read while loading, which no other setter
 * names; this class must share their package.
 */
public final class ActivityJobsInjector {

    /**
     * Must be called before the job starts loading, which is when this field is read.
     */
    public static void setActivityService(ActivityDeleteJob instance, ActivityService activityService) {
        instance.activityService = activityService;
    }

    public static void setActivityService(AddShoutoutsMediaJob instance, ActivityService activityService) {
        instance.activityService = activityService;
    }

    public static void setActivityService(AddShoutoutsVideoJob instance, ActivityService activityService) {
        instance.activityService = activityService;
    }

    public static void setActivityService(GetActivitiesJob instance, ActivityService activityService) {
        instance.activityService = activityService;
    }

    public static void setActivityService(GetActivityCountJob instance, ActivityService activityService) {
        instance.activityService = activityService;
    }

    public static void setActivityService(GetActivityJob instance, ActivityService activityService) {
        instance.activityService = activityService;
    }

    public static void setActivityService(GetAttendedMediaJob instance, ActivityService activityService) {
        instance.activityService = activityService;
    }

    /**
     * This job's api field takes an ActivityService rather than an ActivityApi, so the caller
     * passes the service object.
     */
    public static void setApi(GoogleFitImportedIdsJob instance, ActivityService api) {
        instance.api = api;
    }

    public static void setActivityService(HideActivityJob instance, ActivityService activityService) {
        instance.activityService = activityService;
    }

    /**
     * Unlike the setApi overload above, RatePoiJob takes the ActivityApi itself.
     */
    public static void setApi(RatePoiJob instance, ActivityApi api) {
        instance.api = api;
    }

    public static void setActivityService(UpdateActivityCommentJob instance, ActivityService activityService) {
        instance.activityService = activityService;
    }
}
