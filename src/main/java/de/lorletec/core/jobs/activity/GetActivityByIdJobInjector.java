/*
 * Writes the ActivityService into a GetActivityByIdJob's package-visible field, so callers must
 * live in this package.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.core.api.service.ActivityService;

public final class GetActivityByIdJobInjector {

    public static void setActivityService(GetActivityByIdJob instance, ActivityService activityService) {
        instance.activityService = activityService;
    }
}
