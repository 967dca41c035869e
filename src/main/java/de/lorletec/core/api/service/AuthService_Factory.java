/*
 * Builds AuthService objects for javax.inject from eighteen providers, one for each constructor
 * argument. The constructor and create only store the providers and do not call them. get()
 * resolves every provider in a fixed argument order and passes the results to newInstance, which
 * calls the AuthService constructor directly. Because get() asks every provider again on each
 * call, providers that return new objects give each AuthService its own dependencies.
 */
package de.lorletec.core.api.service;

import android.content.Context;

import api.client.DeviceManager;

import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.RefreshTokenApi;
import de.lorletec.core.api.interfaces.ShopApi;
import de.lorletec.core.api.interfaces.SportrickApi;

import app.core.LocaleManager;

import javax.inject.Provider;

import app.auth.AuthDataStore;
import store.AppPreferences;

import app.api.AuthInterceptor;

import app.feed2.DeviceUuidFactory;

import app.core.ThemeColors;

import app.livestream2.PusherClient;

import app.session.UserSession;

public final class AuthService_Factory implements Provider {
    private final Provider<Context> contextProvider;
    private final Provider<AuthApi> authApiProvider;
    private final Provider<ShopApi> shopApiProvider;
    private final Provider<ProjectApi> projectApiProvider;
    private final Provider<RefreshTokenApi> refreshTokenApiProvider;
    private final Provider<ProfileApi> profileApiProvider;
    private final Provider<DeviceManager> deviceApiProvider;
    private final Provider<PusherClient> pusherClientProvider;
    private final Provider<AuthDataStore> authDataStoreProvider;
    private final Provider<AuthInterceptor> authInterceptorProvider;
    private final Provider<AppPreferences> prefsProvider;
    /**
     * Field names do not always match their types: languageProvider yields LocaleManager,
     * settingsProvider yields UserSession and configurationProvider yields ThemeColors. Only the
     * argument position below ties each provider to its constructor argument.
     */
    private final Provider<LocaleManager> languageProvider;
    private final Provider<DeviceUuidFactory> deviceUuidFactoryProvider;
    private final Provider<UserSession> settingsProvider;
    private final Provider<ThemeColors> configurationProvider;
    /**
     * PoiService is not imported, so it comes from this package rather than from the api
     * interfaces.
     */
    private final Provider<PoiService> poiServiceProvider;
    private final Provider<SportrickApi> sportrickApiProvider;
    private final Provider<HealthApi> healthApiProvider;

    /**
     * Each numbered parameter fills the field in the same position; for example, provider7 goes to
     * deviceApiProvider and provider14 to settingsProvider. Every provider type here is different,
     * so swapping two parameters fails to compile instead of binding the wrong dependency.
     */
    public AuthService_Factory(Provider<Context> provider, Provider<AuthApi> provider2, Provider<ShopApi> provider3, Provider<ProjectApi> provider4, Provider<RefreshTokenApi> provider5, Provider<ProfileApi> provider6, Provider<DeviceManager> provider7, Provider<PusherClient> provider8, Provider<AuthDataStore> provider9, Provider<AuthInterceptor> provider10, Provider<AppPreferences> provider11, Provider<LocaleManager> provider12, Provider<DeviceUuidFactory> provider13, Provider<UserSession> provider14, Provider<ThemeColors> provider15, Provider<PoiService> provider16, Provider<SportrickApi> provider17, Provider<HealthApi> provider18) {
        this.contextProvider = provider;
        this.authApiProvider = provider2;
        this.shopApiProvider = provider3;
        this.projectApiProvider = provider4;
        this.refreshTokenApiProvider = provider5;
        this.profileApiProvider = provider6;
        this.deviceApiProvider = provider7;
        this.pusherClientProvider = provider8;
        this.authDataStoreProvider = provider9;
        this.authInterceptorProvider = provider10;
        this.prefsProvider = provider11;
        this.languageProvider = provider12;
        this.deviceUuidFactoryProvider = provider13;
        this.settingsProvider = provider14;
        this.configurationProvider = provider15;
        this.poiServiceProvider = provider16;
        this.sportrickApiProvider = provider17;
        this.healthApiProvider = provider18;
    }

    @Override
    public AuthService get() {
        // Calls get() on all eighteen providers for every AuthService built, in field order. Any
        // side effects of the providers therefore happen in that order, before the AuthService
        // constructor runs.
        return newInstance(this.contextProvider.get(), this.authApiProvider.get(), this.shopApiProvider.get(), this.projectApiProvider.get(), this.refreshTokenApiProvider.get(), this.profileApiProvider.get(), this.deviceApiProvider.get(), this.pusherClientProvider.get(), this.authDataStoreProvider.get(), this.authInterceptorProvider.get(), this.prefsProvider.get(), this.languageProvider.get(), this.deviceUuidFactoryProvider.get(), this.settingsProvider.get(), this.configurationProvider.get(), this.poiServiceProvider.get(), this.sportrickApiProvider.get(), this.healthApiProvider.get());
    }

    /**
     * Static entry point that only wraps the providers; nothing is resolved until get() is called.
     */
    public static AuthService_Factory create(Provider<Context> provider, Provider<AuthApi> provider2, Provider<ShopApi> provider3, Provider<ProjectApi> provider4, Provider<RefreshTokenApi> provider5, Provider<ProfileApi> provider6, Provider<DeviceManager> provider7, Provider<PusherClient> provider8, Provider<AuthDataStore> provider9, Provider<AuthInterceptor> provider10, Provider<AppPreferences> provider11, Provider<LocaleManager> provider12, Provider<DeviceUuidFactory> provider13, Provider<UserSession> provider14, Provider<ThemeColors> provider15, Provider<PoiService> provider16, Provider<SportrickApi> provider17, Provider<HealthApi> provider18) {
        return new AuthService_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18);
    }

    /**
     * Does not use the providers at all. Code that already holds the dependencies can build an
     * AuthService directly, using the same argument order that get() uses.
     */
    public static AuthService newInstance(Context context, AuthApi authApi, ShopApi shopApi, ProjectApi projectApi, RefreshTokenApi refreshTokenApi, ProfileApi profileApi, DeviceManager deviceManager, PusherClient pusherClient, AuthDataStore authDataStore, AuthInterceptor authInterceptor, AppPreferences prefs, LocaleManager localeManager, DeviceUuidFactory deviceUuidFactory, UserSession settings, ThemeColors themeColors, PoiService poiService, SportrickApi sportrickApi, HealthApi healthApi) {
        return new AuthService(context, authApi, shopApi, projectApi, refreshTokenApi, profileApi, deviceManager, pusherClient, authDataStore, authInterceptor, prefs, localeManager, deviceUuidFactory, settings, themeColors, poiService, sportrickApi, healthApi);
    }
}
