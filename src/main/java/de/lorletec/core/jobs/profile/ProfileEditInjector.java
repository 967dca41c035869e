/*
 * Assigns a ProfileService, a ProjectApi and the user session to the matching package-private
 * fields of a ProfileUpdateJob, one setter per dependency.
 */
package de.lorletec.core.jobs.profile;

import app.session.UserSession;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.service.ProfileService;

public final class ProfileEditInjector {
    public static void setProfileService(ProfileUpdateJob target, ProfileService profileService) {
        target.profileService = profileService;
    }

    public static void setProjectApi(ProfileUpdateJob target, ProjectApi projectApi) {
        target.projectApi = projectApi;
    }

    public static void setSettings(ProfileUpdateJob target, UserSession settings) {
        target.settings = settings;
    }
}
