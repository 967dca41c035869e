package de.lorletec.core.jobs.profile;

import app.session.UserSession;
import de.lorletec.core.api.service.ProfileService;

/**
 * Assigns CompleteProfileJob's profileService and settings directly, so it must stay in this
 * package.
 */
@SuppressWarnings("all")
public final class CompleteProfileJobInjector  {
  public static void setProfileService(CompleteProfileJob instance, ProfileService profileService) {
    instance.profileService = profileService;
  }

  public static void setSettings(CompleteProfileJob instance, UserSession settings) {
    instance.settings = settings;
  }

}
