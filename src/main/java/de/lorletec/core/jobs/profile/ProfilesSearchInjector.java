package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

/**
 * Assigns ProfilesSearchJob.profileService directly, so it must stay in this package.
 */
@SuppressWarnings("all")
public final class ProfilesSearchInjector  {
  public static void setProfileService(ProfilesSearchJob instance, ProfileService profileService) {
    instance.profileService = profileService;
  }

}
