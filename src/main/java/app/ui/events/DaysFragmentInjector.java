package app.ui.events;

import ads.AdManager;
import app.core.ThemeColors;
import content.loader.ContentLoader;

/**
 * Sets the injected dependencies on {@link DaysFragment}.
 */
public final class DaysFragmentInjector {
    /**
     * Fields are assigned directly; DaysFragment uses session in loadInitialData and viewHelper
     * for theming and the days list.
     */
    public static void injectSession(DaysFragment instance, ContentLoader session) {
        instance.session = session;
    }

    public static void injectTracker(DaysFragment instance, AdManager analytics) {
        instance.analytics = analytics;
    }

    public static void injectPresenter(DaysFragment instance, ThemeColors viewHelper) {
        instance.viewHelper = viewHelper;
    }
}
