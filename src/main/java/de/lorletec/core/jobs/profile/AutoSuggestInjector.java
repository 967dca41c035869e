package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

/**
 * Assigns AutoSuggestJob.profileService directly, so it must stay in this package.
 */
@SuppressWarnings("all")
public final class AutoSuggestInjector  {
  public static void setProfileService(AutoSuggestJob instance, ProfileService profileService) {
    instance.profileService = profileService;
  }

}
