package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.ProfileApi;

/**
 * Assigns FriendsJob.profileService directly. The field is typed ProfileApi.
 */
@SuppressWarnings("all")
public final class FriendsInjector  {
  public static void setProfileApi(FriendsJob instance, ProfileApi profileService) {
    instance.profileService = profileService;
  }

}
