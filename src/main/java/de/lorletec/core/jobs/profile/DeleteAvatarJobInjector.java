package de.lorletec.core.jobs.profile;

import app.session.UserSession;
import de.lorletec.core.api.service.ProfileService;

/**
 * Sets both fields of DeleteAvatarJob. loadResult reads only profileService, which must be set
 * before the job runs.
 */
public final class DeleteAvatarJobInjector {
    /**
     * @param job to be injected.
     * @param profileService to be injected into job.
     */
    public static void setProfileService(DeleteAvatarJob job,
            ProfileService profileService) {
        job.profileService = profileService;
    }

    /**
     * @param job to be injected.
     * @param settings to be injected into job.
     */
    public static void setSettings(DeleteAvatarJob job, UserSession settings) {
        job.settings = settings;
    }
}
