package app.dialog;

import app.core.ThemeColors;

/**
 * Sets cookieSettings, which onCreate reads, so it must run before onCreate.
 */
public final class CookieSettingsInjector {

    public static void setCookieSettings(CookieSettingsFragment target, ThemeColors dependency) {
        target.cookieSettings = dependency;
    }
}
