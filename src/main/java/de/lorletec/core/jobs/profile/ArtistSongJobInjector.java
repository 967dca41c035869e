/*
 * Static setter that puts a ProfileService into an ArtistSongJob, which loadResult uses for every
 * operation.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

/**
 * Inject services into {@link ArtistSongJob}.
 */
public final class ArtistSongJobInjector {
  public static void setProfileService(ArtistSongJob instance, ProfileService profileService) {
    instance.profileService = profileService;
  }
}
