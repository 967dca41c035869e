/*
 * Assigns a ProfileService and the user session to the matching package-private fields of a
 * BlockUserJob.
 */
package de.lorletec.core.jobs.profile;

import app.session.UserSession;
import de.lorletec.core.api.service.ProfileService;

public final class ProfileInjector {
    public static void setProfileService(BlockUserJob target, ProfileService profileService) {
        target.profileService = profileService;
    }

    public static void setSettings(BlockUserJob target, UserSession settings) {
        target.settings = settings;
    }
}
