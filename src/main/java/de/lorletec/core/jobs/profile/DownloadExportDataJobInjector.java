package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.ProfileApi;

/**
 * Assigns the ProfileApi to the job field that is named profileService.
 */
public final class DownloadExportDataJobInjector {
    /**
     * @param job to be injected.
     * @param profileService to be injected into job.
     */
    public static void setProfileService(DownloadExportDataJob job,
            ProfileApi profileService) {
        job.profileService = profileService;
    }
}
