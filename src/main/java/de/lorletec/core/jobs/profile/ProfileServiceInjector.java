/*
 * Static setter that fills the profileService field of a ListExportRequestsJob before it runs.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

public final class ProfileServiceInjector {
    public static void injectProfileService(ListExportRequestsJob instance, ProfileService profileService) {
        instance.profileService = profileService;
    }
}
