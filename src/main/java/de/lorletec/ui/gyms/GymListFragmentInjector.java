/*
 * Provides static setters that assign a content loader, theme colors, a lazily resolved PoiApi,
 * the user session and web URLs to package-visible fields of a GymLocationsFragment. Each one is a
 * plain assignment with no checks.
 */
package de.lorletec.ui.gyms;

import content.loader.ContentLoader;
import app.core.ThemeColors;
import de.lorletec.core.api.interfaces.PoiApi;
import app.feed2.WebUrls;
import dagger.Lazy;
import app.session.UserSession;

public final class GymListFragmentInjector {

    public static void setCategoryLoader(GymLocationsFragment target, ContentLoader categoryLoader) {
        target.categoryLoader = categoryLoader
;
    }

    public static void setAdManager(GymLocationsFragment target, ThemeColors adManager) {
        target.themeColors = adManager
;
    }

    /**
     * Stores the Dagger Lazy wrapper itself, so the PoiApi instance is only obtained when the
     * fragment calls get on it.
     */
    public static void setPoiApiProvider(GymLocationsFragment target, Lazy<PoiApi> poiApiProvider) {
        target.poiApiProvider = poiApiProvider
;
    }

    public static void setUserSession(GymLocationsFragment target, UserSession userSession) {
        target.userSession = userSession
;
    }

    public static void setWebUrls(GymLocationsFragment target, WebUrls webUrls) {
        target.webUrls = webUrls
;
    }

}
