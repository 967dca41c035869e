package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ActivityService;

/**
 * Sets ActivityProfilesJob's transient activityService, which serialization does not keep.
 */
@SuppressWarnings("all")
public final class ActivityInjector  {
  public static void setActivityService(ActivityProfilesJob instance, ActivityService activityService) {
    instance.activityService = activityService;
  }

}
