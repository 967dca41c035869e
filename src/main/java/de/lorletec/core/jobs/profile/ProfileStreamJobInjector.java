package de.lorletec.core.jobs.profile;

import app.feed2.CustomDateFormatter;
import app.session.UserSession;
import de.lorletec.core.api.service.ProfileService;

/**
 * Sets the service and session fields. profileService is transient in the job, so it needs setting
 * again after deserialization.
 */
public final class ProfileStreamJobInjector {
    /**
     * @param job to be injected.
     * @param profileService to be injected into job.
     */
    public static void setProfileService(ProfileStreamJob job,
            ProfileService profileService) {
        job.profileService = profileService;
    }

    /**
     * @param job to be injected.
     * @param settings to be injected into job.
     */
    public static void setSettings(ProfileStreamJob job, UserSession settings) {
        job.settings = settings;
    }

    /**
     * @param job to be injected.
     * @param dateFormatter formats the dates of the comment rows.
     */
    public static void setDateFormatter(ProfileStreamJob job, CustomDateFormatter dateFormatter) {
        job.dateFormatter = dateFormatter;
    }
}
