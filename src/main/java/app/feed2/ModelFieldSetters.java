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

    /**
     * Each setter writes one field of the given WebUrls directly, with no null check, so a later
     * call replaces the earlier value.
     */
    public static void setSource(WebUrls urls, AuthDataStore authDataStore) {
        urls.tokenProvider = authDataStore;
    }

    public static void setFilter(WebUrls urls, ThemeColors colors) {
        urls.legacyApi = colors;
    }

    public static void setRepository(WebUrls urls, LocaleManager api) {
        urls.api = api;
    }

    public static void setCallback(WebUrls urls, app.session.UserSession userSession) {
        urls.userProvider = userSession;
    }

    public static void setListener(WebUrls urls, UserSession athleteSettings) {
        urls.athleteSettings = athleteSettings;
    }

    public static void setRequests(WebUrls urls, Lazy<RequestItem> requestsClient) {
        urls.apiProvider = requestsClient;
    }
}
