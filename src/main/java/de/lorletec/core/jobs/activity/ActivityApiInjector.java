/*
 * Assigns an ActivityStreamJob's service and date formatter from outside the class by writing its
 * package-visible fields, so callers must live in this package.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.core.api.service.ActivityService;
import app.feed2.CustomDateFormatter;

public final class ActivityApiInjector {

    public static void setApi(ActivityStreamJob instance, ActivityService api) {
        instance.api = api;
    }

    public static void setPrettyTime(ActivityStreamJob instance, CustomDateFormatter prettyTime) {
        instance.prettyTime = prettyTime;
    }
}
