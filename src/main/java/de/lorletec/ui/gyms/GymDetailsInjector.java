/*
 * Provides static setters that store an ad manager, auth data store, locale manager and web URL
 * source in the package-visible fields of a given GymDetailsActivity. Each setter only assigns and
 * makes no null checks.
 */
package de.lorletec.ui.gyms;

import ads.AdManager;
import app.core.LocaleManager;
import app.auth.AuthDataStore;
import app.feed2.WebUrls;

public final class GymDetailsInjector {

    public static void setAdManager(GymDetailsActivity target, AdManager adManager) {
        target.adManager = adManager
;
    }

    public static void setAuthDataStore(GymDetailsActivity target, AuthDataStore authDataStore) {
        target.authDataStore = authDataStore
;
    }

    public static void setLocaleManager(GymDetailsActivity target, LocaleManager localeManager) {
        target.localeManager = localeManager
;
    }

    public static void setWebUrls(GymDetailsActivity target, WebUrls webUrls) {
        target.webUrls = webUrls
;
    }

}
