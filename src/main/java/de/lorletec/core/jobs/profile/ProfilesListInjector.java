package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

/**
 * Assigns GetProfilesListJob.profileService directly, so it must stay in this package.
 */
@SuppressWarnings("all")
public final class ProfilesListInjector  {
  public static void setProfileService(GetProfilesListJob instance, ProfileService profileService) {
    instance.profileService = profileService;
  }

}
