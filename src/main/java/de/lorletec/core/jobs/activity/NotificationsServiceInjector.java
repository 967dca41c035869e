/*
 * Writes the ProfileService into a NotificationsJob's package-visible field, so callers must live
 * in this package.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.core.api.service.ProfileService;

public final class NotificationsServiceInjector {

    public static void setProfileService(NotificationsJob instance, ProfileService profileService) {
        instance.profileService = profileService;
    }
}
