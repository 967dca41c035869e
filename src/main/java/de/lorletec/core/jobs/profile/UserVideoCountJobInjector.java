/*
 * Sets the profile service on a UserVideoCountJob by writing its injected field.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

public final class UserVideoCountJobInjector {

    public static void inject(UserVideoCountJob object, ProfileService value) {
        object.profileService = value;
    }
}
