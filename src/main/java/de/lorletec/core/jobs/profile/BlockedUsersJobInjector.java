/*
 * Static setter that puts the ProfileService into a BlockedUsersJob, which loadResult calls to
 * fetch blocked users.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

/**
 * Inject services into {@link BlockedUsersJob}.
 */
public final class BlockedUsersJobInjector {
  public static void setProfileService(BlockedUsersJob instance, ProfileService profileService) {
    instance.profileService = profileService;
  }
}
