package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

/**
 * Sets MediaUploadJob's transient profileService, which serialization does not keep.
 */
@SuppressWarnings("all")
public final class MediaUploadInjector  {
  public static void setProfileService(MediaUploadJob instance, ProfileService profileService) {
    instance.profileService = profileService;
  }

}
