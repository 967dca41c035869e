package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

/**
 * Sets FollowersJob's transient profileService, which serialization does not keep.
 */
@SuppressWarnings("all")
public final class FollowersInjector  {
  public static void setProfileService(FollowersJob instance, ProfileService profileService) {
    instance.profileService = profileService;
  }

}
