package app.chat;

import app.core.ThemeColors;

/**
 * Injects the dependencies of {@link ChatFragment}
 */
public final class ChatFragmentInjector {

    /**
     * Writes the package-private field directly. It must run before loadData or applyThemeColors
     * read themeColors.
     */
    public static void setThemeColors(ChatFragment target, ThemeColors themeColors) {
        target.themeColors = themeColors;
    }
}
