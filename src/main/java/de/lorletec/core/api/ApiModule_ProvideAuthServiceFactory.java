/*
 * Builds the AuthService from eighteen dependencies by handing them unchanged, in a fixed order,
 * to ApiModule.provideAuthService. The constructor or create() stores one provider per dependency.
 * Each get() calls every provider once, in parameter order, and then passes the results on, so a
 * provider that throws stops the whole build. Several of these inputs also have factories in this
 * package: AuthApi and HealthApi are built from an ApiFactory, DeviceManager from a DeviceApi plus
 * the UserSession, and AuthInterceptor from the UserSession plus a LocaleManager.
 */
package de.lorletec.core.api;

import android.content.Context;

import api.client.DeviceManager;

import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.RefreshTokenApi;
import de.lorletec.core.api.interfaces.ShopApi;
import de.lorletec.core.api.interfaces.SportrickApi;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.PoiService;

import app.api.AuthInterceptor;

import app.core.LocaleManager;

import app.core.ThemeColors;

import app.feed2.DeviceUuidFactory;

import app.livestream2.PusherClient;

import store.AppPreferences;

import javax.inject.Provider;

import app.auth.AuthDataStore;

import app.session.UserSession;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideAuthServiceFactory implements Provider<AuthService> {
  private final ApiModule module;

  /**
   * Supplies the Android Context, which is the first argument to provideAuthService.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<ShopApi> shopApiProvider;

  private final Provider<ProjectApi> projectApiProvider;

  private final Provider<RefreshTokenApi> refreshTokenApiProvider;

  private final Provider<ProfileApi> profileApiProvider;

  /**
   * Supplies a DeviceManager, not a DeviceApi; provideAuthService receives it as deviceManager.
   */
  private final Provider<DeviceManager> deviceApiProvider;

  private final Provider<PusherClient> pusherClientProvider;

  private final Provider<AuthDataStore> authDataStoreProvider;

  /**
   * Supplies the AuthInterceptor that is handed straight to the module method. This package also
   * feeds an AuthInterceptor into the ApiFactory, so AuthService can reach one both directly and
   * through the ApiFactory.
   */
  private final Provider<AuthInterceptor> authInterceptorProvider;

  /**
   * Yields the AppPreferences; the interceptor and device factories use the same field name for
   * the UserSession.
   */
  private final Provider<AppPreferences> prefsProvider;

  /**
   * Supplies the LocaleManager that provideAuthService receives as localeManager.
   */
  private final Provider<LocaleManager> languageProvider;

  private final Provider<DeviceUuidFactory> deviceUuidFactoryProvider;

  /**
   * Supplies the UserSession, passed as the settings argument. It is a different type from the
   * AppPreferences of prefsProvider, so the compiler keeps the two from being swapped.
   */
  private final Provider<UserSession> settingsProvider;

  /**
   * Supplies the ThemeColors that is passed as configuration.
   */
  private final Provider<ThemeColors> configurationProvider;

  private final Provider<PoiService> poiServiceProvider;

  private final Provider<SportrickApi> sportrickApiProvider;

  /**
   * Supplies a HealthApi, the same interface that the health-check factory in this package
   * produces.
   */
  private final Provider<HealthApi> healthServiceProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get() runs.
   * create() goes through this constructor as well.
   */
  public ApiModule_ProvideAuthServiceFactory(ApiModule module, Provider<Context> contextProvider,
      Provider<AuthApi> authApiProvider, Provider<ShopApi> shopApiProvider, Provider<ProjectApi> projectApiProvider, Provider<RefreshTokenApi> refreshTokenApiProvider, Provider<ProfileApi> profileApiProvider, Provider<DeviceManager> deviceApiProvider, Provider<PusherClient> pusherClientProvider, Provider<AuthDataStore> authDataStoreProvider, Provider<AuthInterceptor> authInterceptorProvider, Provider<AppPreferences> prefsProvider, Provider<LocaleManager> languageProvider, Provider<DeviceUuidFactory> deviceUuidFactoryProvider, Provider<UserSession> settingsProvider, Provider<ThemeColors> configurationProvider, Provider<PoiService> poiServiceProvider, Provider<SportrickApi> sportrickApiProvider, Provider<HealthApi> healthServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authApiProvider = authApiProvider;
    this.shopApiProvider = shopApiProvider;
    this.projectApiProvider = projectApiProvider;
    this.refreshTokenApiProvider = refreshTokenApiProvider;
    this.profileApiProvider = profileApiProvider;
    this.deviceApiProvider = deviceApiProvider;
    this.pusherClientProvider = pusherClientProvider;
    this.authDataStoreProvider = authDataStoreProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.prefsProvider = prefsProvider;
    this.languageProvider = languageProvider;
    this.deviceUuidFactoryProvider = deviceUuidFactoryProvider;
    this.settingsProvider = settingsProvider;
    this.configurationProvider = configurationProvider;
    this.poiServiceProvider = poiServiceProvider;
    this.sportrickApiProvider = sportrickApiProvider;
    this.healthServiceProvider = healthServiceProvider;
  }

  /**
   * Each of the eighteen argument types is distinct, so an argument moved out of place fails to
   * compile instead of wiring in the wrong object. contextProvider is resolved first and
   * healthServiceProvider last.
   */
  @Override
  public AuthService get() {
    return provideAuthService(module, contextProvider.get(), authApiProvider.get(), shopApiProvider.get(), projectApiProvider.get(), refreshTokenApiProvider.get(), profileApiProvider.get(), deviceApiProvider.get(), pusherClientProvider.get(), authDataStoreProvider.get(), authInterceptorProvider.get(), prefsProvider.get(), languageProvider.get(), deviceUuidFactoryProvider.get(), settingsProvider.get(), configurationProvider.get(), poiServiceProvider.get(), sportrickApiProvider.get(), healthServiceProvider.get());
  }

  public static ApiModule_ProvideAuthServiceFactory create(ApiModule module, Provider<Context> contextProvider,
      Provider<AuthApi> authApiProvider, Provider<ShopApi> shopApiProvider, Provider<ProjectApi> projectApiProvider, Provider<RefreshTokenApi> refreshTokenApiProvider, Provider<ProfileApi> profileApiProvider, Provider<DeviceManager> deviceApiProvider, Provider<PusherClient> pusherClientProvider, Provider<AuthDataStore> authDataStoreProvider, Provider<AuthInterceptor> authInterceptorProvider, Provider<AppPreferences> prefsProvider, Provider<LocaleManager> languageProvider, Provider<DeviceUuidFactory> deviceUuidFactoryProvider, Provider<UserSession> settingsProvider, Provider<ThemeColors> configurationProvider, Provider<PoiService> poiServiceProvider, Provider<SportrickApi> sportrickApiProvider, Provider<HealthApi> healthServiceProvider) {
    return new ApiModule_ProvideAuthServiceFactory(module, contextProvider, authApiProvider, shopApiProvider, projectApiProvider, refreshTokenApiProvider, profileApiProvider, deviceApiProvider, pusherClientProvider, authDataStoreProvider, authInterceptorProvider, prefsProvider, languageProvider, deviceUuidFactoryProvider, settingsProvider, configurationProvider, poiServiceProvider, sportrickApiProvider, healthServiceProvider);
  }

  /**
   * Can be called directly with ready instances. A null returned by the module method raises a
   * NullPointerException from checkNotNullFromProvides.
   */
  public static AuthService provideAuthService(ApiModule module, Context context, AuthApi authApi,
      ShopApi shopApi, ProjectApi projectApi, RefreshTokenApi refreshTokenApi, ProfileApi profileApi, DeviceManager deviceManager, PusherClient pusherClient, AuthDataStore authDataStore, AuthInterceptor authInterceptor, AppPreferences prefs, LocaleManager localeManager, DeviceUuidFactory deviceUuidFactory, UserSession settings, ThemeColors configuration, PoiService poiService, SportrickApi sportrickApi, HealthApi healthApi) {
    return Preconditions.checkNotNullFromProvides(
        module.provideAuthService(context, authApi, shopApi, projectApi, refreshTokenApi, profileApi, deviceManager, pusherClient, authDataStore, authInterceptor, prefs, localeManager, deviceUuidFactory, settings, configuration, poiService, sportrickApi, healthApi));
  }
}
