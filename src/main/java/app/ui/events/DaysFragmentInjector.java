package app.ui.events;

import ads.AdManager;
import app.core.ThemeColors;
import content.loader.ContentLoader;

/**
 * Sets the injected dependencies on {@link DaysFragment}.
 */
public final class DaysFragmentInjector {
    /**
     * Fields are assigned directly; DaysFragment uses contentLoader in loadInitialData and themeColors
     * for theming and the days list.
     */
    public static void injectContentLoader(DaysFragment instance, ContentLoader contentLoader) {
        instance.contentLoader = contentLoader;
    }

    public static void injectAdManager(DaysFragment instance, AdManager adManager) {
        instance.adManager = adManager;
    }

    public static void injectThemeColors(DaysFragment instance, ThemeColors themeColors) {
        instance.themeColors = themeColors;
    }
}
