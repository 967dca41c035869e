/*
 * Static setters that assign ThemeColors and a Gson instance to the package-visible fields of a
 * PasswordResetFragment.
 */
package app.legal;

import app.core.ThemeColors;

public final class PasswordResetFragmentInjector {

    public static void injectThemeColors(PasswordResetFragment fragment, ThemeColors themeColors) {
        fragment.themeColors = themeColors;
    }

    public static void injectGson(PasswordResetFragment fragment, com.google.gson.Gson gson) {
        fragment.gson = gson;
    }
}
