/*
 * Static setters that write a ProfileService and a UserSession straight into an AccessIdSyncJob's
 * protected fields, which loadResult needs before it runs.
 */
package de.lorletec.core.jobs.profile;

import app.session.UserSession;
import de.lorletec.core.api.service.ProfileService;

/**
 * Inject services into {@link AccessIdSyncJob}.
 */
public final class AccessIdJobInjector {
  public static void setProfileService(AccessIdSyncJob instance, ProfileService profileService) {
    instance.profileService = profileService;
  }

  public static void setSettings(AccessIdSyncJob instance, UserSession settings) {
    instance.settings = settings;
  }
}
