package de.lorletec.core.jobs.profile;

import app.session.UserSession;
import com.google.gson.Gson;
import de.lorletec.core.api.service.ProfileService;

/**
 * Sets gson, service and session on ProfileStudioUpdateJob; gson is read only on the branch without
 * params.
 */
public final class ProfileUpdateInjector {
    public static void setGson(ProfileStudioUpdateJob target, Gson gson) {
        target.gson = gson;
    }

    public static void setProfileService(ProfileStudioUpdateJob target, ProfileService profileService) {
        target.profileService = profileService;
    }

    public static void setSettings(ProfileStudioUpdateJob target, UserSession settings) {
        target.settings = settings;
    }
}
