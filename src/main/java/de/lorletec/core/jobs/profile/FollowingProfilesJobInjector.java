/*
 * Writes the profile service into a FollowingProfilesJob's injected field.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

public final class FollowingProfilesJobInjector {

    public static void inject(FollowingProfilesJob object, ProfileService value) {
        object.profileService = value;
    }
}
