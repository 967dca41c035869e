package app.legal;

import app.core.ThemeColors;
import app.session.UserSession;

public final class LucyRegistrationFragmentInjector {

    /**
     * photoHelper must be set before setupViews, which calls hasCustomTheme on it and would throw
     * on null.
     */
    public static void injectPresenter(LucyRegistrationFragment fragment, ThemeColors photoHelper) {
        fragment.photoHelper = photoHelper;
    }

    public static void injectLocationProvider(LucyRegistrationFragment fragment, UserSession locationProvider) {
        fragment.locationProvider = locationProvider;
    }
}
