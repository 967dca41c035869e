package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

/**
 * Sets the @Inject fields of UserVideosJob, which are not public: this class shares their package.
 */
public final class UserVideosJob_MembersInjector {

    public static void injectProfileService(UserVideosJob instance, ProfileService profileService) {
        instance.profileService = profileService;
    }
}
