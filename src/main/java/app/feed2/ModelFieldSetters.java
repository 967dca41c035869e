/*
 * Each method writes one field of a WebUrls instance directly, in the style of injection setters.
 * setUserProvider and setUserSession take the same UserSession type but fill different fields.
 */
package app.feed2;

import app.auth.AuthDataStore;
import dagger.Lazy;
import app.core.LocaleManager;
import app.core.ThemeColors;
import webutils.RequestItem;
import app.session.UserSession;

/**
 * Static setters for the fields of {@link WebUrls}.
 */
public final class ModelFieldSetters {

    public static void setTokenProvider(WebUrls urls, AuthDataStore authDataStore) {
        urls.tokenProvider = authDataStore;
    }

    public static void setThemeColors(WebUrls urls, ThemeColors colors) {
        urls.themeColors = colors;
    }

    public static void setLocaleManager(WebUrls urls, LocaleManager localeManager) {
        urls.localeManager = localeManager;
    }

    public static void setUserProvider(WebUrls urls, app.session.UserSession userSession) {
        urls.userProvider = userSession;
    }

    public static void setUserSession(WebUrls urls, UserSession userSession) {
        urls.userSession = userSession;
    }

    public static void setApiProvider(WebUrls urls, Lazy<RequestItem> apiProvider) {
        urls.apiProvider = apiProvider;
    }
}
