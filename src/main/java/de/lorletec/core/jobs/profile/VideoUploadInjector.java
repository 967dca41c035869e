package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

/**
 * Sets VideoUploadJob's transient profileService, which serialization does not keep.
 */
@SuppressWarnings("all")
public final class VideoUploadInjector  {
  public static void setProfileService(VideoUploadJob instance, ProfileService profileService) {
    instance.profileService = profileService;
  }

}
