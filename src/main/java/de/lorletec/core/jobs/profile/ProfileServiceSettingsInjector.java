/*
 * Static setters for the profileService and settings fields of an UpdateAvatarJob; both must be
 * set before the job runs.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;
import app.session.UserSession;

public final class ProfileServiceSettingsInjector {
    public static void injectProfileService(UpdateAvatarJob instance, ProfileService profileService) {
        instance.profileService = profileService;
    }

    public static void injectSettings(UpdateAvatarJob instance, UserSession settings) {
        instance.settings = settings;
    }
}
