/*
 * Static setter that writes the activity service into an UpdateRsvpJob's package-visible field.
 */
package de.lorletec.core.jobs.news;

import de.lorletec.core.api.service.ActivityService;

public final class UpdateRsvpJobInjector {

  public static void injectActivityService(UpdateRsvpJob target, ActivityService activityService) {
    target.activityService = activityService;
  }
}
