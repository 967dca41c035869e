/*
 * Fills the profile service and the session of a NotificationCountJob by writing its
 * package-visible fields. Both must be set before a session-based count runs.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.core.api.service.ProfileService;
import app.session.UserSession;

public final class ProfileSettingsInjector {

    public static void setProfileService(NotificationCountJob instance, ProfileService profileService) {
        instance.profileService = profileService;
    }

    public static void setSettings(NotificationCountJob instance, UserSession settings) {
        instance.settings = settings;
    }
}
