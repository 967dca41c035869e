package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

/**
 * Assigns the ProfileService to InviteJob directly, with no null check.
 */
public final class InviteJobInjector {
    /**
     * @param job to be injected.
     * @param profileService to be injected into job.
     */
    public static void setProfileService(InviteJob job,
            ProfileService profileService) {
        job.profileService = profileService;
    }
}
