/*
 * Writes the ActivityService into a ReportJob's package-visible field, so callers must live in
 * this package.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.core.api.service.ActivityService;

public final class ActivityServiceInjector {

    public static void setActivityService(ReportJob instance, ActivityService activityService) {
        instance.activityService = activityService;
    }
}
