package de.lorletec.core.jobs.media;

import de.lorletec.core.api.interfaces.ActivityApi;

/**
 * Sets the API and service fields that the media jobs read while loading, which no other setter
 * names; this class must share their package.
 */
public final class MediaJobsInjector {

    public static void setActivityApi(GetMediaJob instance, ActivityApi activityApi) {
        instance.activityApi = activityApi;
    }
}
