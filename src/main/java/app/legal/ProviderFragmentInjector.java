package app.legal;

import app.core.ThemeColors;

public final class ProviderFragmentInjector {

    /**
     * Assigns the theme colors to the themeColors field of RecoveryDialog.
     */
    public static void injectThemeColors(RecoveryDialog fragment, ThemeColors themeColors) {
        fragment.themeColors = themeColors;
    }
}
