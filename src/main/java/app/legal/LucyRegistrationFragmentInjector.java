package app.legal;

import app.core.ThemeColors;
import app.session.UserSession;

public final class LucyRegistrationFragmentInjector {

    /**
     * themeColors must be set before onViewReady, which calls isReady on it and would throw
     * on null.
     */
    public static void injectThemeColors(LucyRegistrationFragment fragment, ThemeColors themeColors) {
        fragment.themeColors = themeColors;
    }

    public static void injectLocationProvider(LucyRegistrationFragment fragment, UserSession locationProvider) {
        fragment.locationProvider = locationProvider;
    }
}
