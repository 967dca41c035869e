package de.lorletec.core.jobs.profile;

import app.session.UserSession;
import de.lorletec.core.api.service.ProfileService;

/**
 * UnblockUserJob.loadResult reads both fields, so both must be set before the job runs.
 */
public final class UnblockUserJobInjector {
    /**
     * @param job to be injected.
     * @param profileService to be injected into job.
     */
    public static void setProfileService(UnblockUserJob job,
            ProfileService profileService) {
        job.profileService = profileService;
    }

    /**
     * @param job to be injected.
     * @param settings to be injected into job.
     */
    public static void setSettings(UnblockUserJob job, UserSession settings) {
        job.settings = settings;
    }
}
