/*
 * Builds ProfileService instances for javax.inject from ten stored providers: the profile,
 * sportrick and project apis, Gson, the health, poi and auth services, the auth data store, the
 * preferences and the locale manager. create and the constructor only keep the providers, and no
 * dependency is resolved until get() runs. Each get() call resolves every provider once and passes
 * the results to newInstance, so providers that build new objects give each ProfileService fresh
 * dependencies.
 */
package de.lorletec.core.api.service;

import com.google.gson.Gson;

import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.SportrickApi;

import app.core.LocaleManager;

import javax.inject.Provider;

import app.auth.AuthDataStore;
import store.AppPreferences;

public final class ProfileService_Factory implements Provider {
  private final Provider<ProfileApi> profileApiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SportrickApi> sportrickApiProvider;

  private final Provider<HealthService> healthServiceProvider;

  private final Provider<PoiService> poiServiceProvider;

  private final Provider<ProjectApi> projectApiProvider;

  private final Provider<AuthDataStore> authDataStoreProvider;

  private final Provider<AppPreferences> prefsProvider;

  private final Provider<LocaleManager> languageProvider;

  private final Provider<AuthService> authServiceProvider;

  /**
   * The parameter order here matches the ProfileService constructor. create, newInstance and get
   * all rely on the same sequence, so an added dependency must go in at the same position in all
   * four.
   */
  public ProfileService_Factory(Provider<ProfileApi> profileApiProvider,
      Provider<Gson> gsonProvider, Provider<SportrickApi> sportrickApiProvider,
      Provider<HealthService> healthServiceProvider, Provider<PoiService> poiServiceProvider,
      Provider<ProjectApi> projectApiProvider, Provider<AuthDataStore> authDataStoreProvider,
      Provider<AppPreferences> prefsProvider, Provider<LocaleManager> languageProvider,
      Provider<AuthService> authServiceProvider) {
    this.profileApiProvider = profileApiProvider;
    this.gsonProvider = gsonProvider;
    this.sportrickApiProvider = sportrickApiProvider;
    this.healthServiceProvider = healthServiceProvider;
    this.poiServiceProvider = poiServiceProvider;
    this.projectApiProvider = projectApiProvider;
    this.authDataStoreProvider = authDataStoreProvider;
    this.prefsProvider = prefsProvider;
    this.languageProvider = languageProvider;
    this.authServiceProvider = authServiceProvider;
  }

  public static ProfileService_Factory create(Provider<ProfileApi> profileApiProvider,
      Provider<Gson> gsonProvider, Provider<SportrickApi> sportrickApiProvider,
      Provider<HealthService> healthServiceProvider, Provider<PoiService> poiServiceProvider,
      Provider<ProjectApi> projectApiProvider, Provider<AuthDataStore> authDataStoreProvider,
      Provider<AppPreferences> prefsProvider, Provider<LocaleManager> languageProvider,
      Provider<AuthService> authServiceProvider) {
    return new ProfileService_Factory(profileApiProvider, gsonProvider, sportrickApiProvider, healthServiceProvider, poiServiceProvider, projectApiProvider, authDataStoreProvider, prefsProvider, languageProvider, authServiceProvider);
  }

  /**
   * Static path that bypasses the providers, for callers that already hold every dependency;
   * arguments, null included, go straight to the ProfileService constructor.
   */
  public static ProfileService newInstance(ProfileApi profileApi, Gson gson,
      SportrickApi sportrickApi, HealthService healthService, PoiService poiService,
      ProjectApi projectApi, AuthDataStore authDataStore, AppPreferences prefs,
      LocaleManager language, AuthService authService) {
    return new ProfileService(profileApi, gson, sportrickApi, healthService, poiService, projectApi, authDataStore, prefs, language, authService);
  }

  @Override
  public ProfileService get() {
    // Providers are resolved left to right in argument order, so the health and poi service
    // providers run before the auth service provider; a provider that throws stops the whole
    // construction.
    return newInstance(profileApiProvider.get(), gsonProvider.get(), sportrickApiProvider.get(), healthServiceProvider.get(), poiServiceProvider.get(), projectApiProvider.get(), authDataStoreProvider.get(), prefsProvider.get(), languageProvider.get(), authServiceProvider.get());
  }
}
