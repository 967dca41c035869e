/*
 * Fills the service and locale fields of a GetLastPicturesJob by writing its package-visible
 * fields, so callers must live in this package.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.core.api.service.ActivityService;
import app.core.LocaleManager;

public final class LastPicturesInjector {

    public static void setActivityService(GetLastPicturesJob instance, ActivityService activityService) {
        instance.activityService = activityService;
    }

    public static void setImageSizes(GetLastPicturesJob instance, LocaleManager imageSizes) {
        instance.imageSizes = imageSizes;
    }
}
