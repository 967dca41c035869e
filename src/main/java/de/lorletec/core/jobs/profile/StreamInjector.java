/*
 * Assigns StreamJob's four package-private dependencies: the locale manager, the profile service
 * that fetches activities, the session whose profile key and profile loadResult read, and the date
 * formatter handed to every StreamItem.
 */
package de.lorletec.core.jobs.profile;

import app.core.LocaleManager;
import app.feed2.CustomDateFormatter;
import app.session.UserSession;
import de.lorletec.core.api.service.ProfileService;

public final class StreamInjector {
    public static void setLanguage(StreamJob target, LocaleManager language) {
        target.language = language;
    }

    public static void setProfileService(StreamJob target, ProfileService profileService) {
        target.profileService = profileService;
    }

    public static void setSettings(StreamJob target, UserSession settings) {
        target.settings = settings;
    }

    public static void setStreamDateFormatter(StreamJob target, CustomDateFormatter streamDateFormatter) {
        target.streamDateFormatter = streamDateFormatter;
    }
}
