package de.lorletec.ui.profile.edit;

import app.auth.AuthDataStore;

import de.lorletec.core.api.service.AuthService;

import content.loader.ContentLoader;

import app.feed2.WebUrls;

/**
 * Fills the package-private dependency fields of ProfileSettingsFragment from outside its package:
 * the auth data store, auth service, countries loader and web URLs; every setter must run before
 * the fragment uses these fields.
 */
public final class ProfileSettingsInjector {

    public static void setSportrickManager(ProfileSettingsFragment frag, AuthDataStore mgr) {
        frag.sportrickManager = mgr;
    }
    public static void setAuthService(ProfileSettingsFragment frag, AuthService authService) {
        frag.authService = authService;
    }
    public static void setCountriesLoader(ProfileSettingsFragment frag, ContentLoader countriesLoader) {
        frag.countriesLoader = countriesLoader;
    }
    public static void setWebUrls(ProfileSettingsFragment frag, WebUrls webUrls) {
        frag.webUrls = webUrls;
    }
}
