package app.dialog;

import app.core.ThemeColors;

/**
 * Sets themeColors, which onCreate reads, so it must run before onCreate.
 */
public final class CookieSettingsInjector {

    public static void setThemeColors(CookieSettingsFragment target, ThemeColors dependency) {
        target.themeColors = dependency;
    }
}
