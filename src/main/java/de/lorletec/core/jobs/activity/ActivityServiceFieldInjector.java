/*
 * Writes the ActivityService into a SaveActivityJob's package-visible field, so callers must live
 * in this package.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.core.api.service.ActivityService;

public final class ActivityServiceFieldInjector {

    public static void setActivityService(SaveActivityJob instance, ActivityService activityService) {
        instance.activityService = activityService;
    }
}
