/*
 * Static setters that write the four package-private dependencies of GymFavoritesFragment; sharing
 * its package is what lets them reach fields without public access. Each value is stored as given,
 * with no null check, and must be set before the fragment reads it, for example settings in
 * onCreate and analyticsHelper in onViewCreated.
 */
package de.lorletec.ui.gyms;

import app.core.ThemeColors;
import app.feed2.WebUrls;
import app.session.UserSession;
import app.settings.AppSettings;

public final class GymFavoritesFields {
    public static void setAnalyticsHelper(GymFavoritesFragment target, ThemeColors value) {
        target.analyticsHelper = value;
    }

    public static void setSettings(GymFavoritesFragment target, AppSettings value) {
        target.settings = value;
    }

    public static void setUserSession(GymFavoritesFragment target, UserSession value) {
        target.userSession = value;
    }

    public static void setWebUrls(GymFavoritesFragment target, WebUrls value) {
        target.webUrls = value;
    }
}
