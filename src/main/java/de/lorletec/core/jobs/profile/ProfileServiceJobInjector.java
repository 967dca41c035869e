package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

/**
 * Assigns the ProfileService to ProfileDeleteJob directly, with no null check.
 */
public final class ProfileServiceJobInjector {
    /**
     * @param job to be injected.
     * @param profileService to be injected into job.
     */
    public static void setProfileService(ProfileDeleteJob job,
            ProfileService profileService) {
        job.profileService = profileService;
    }
}
