/*
 * Supplies the AuthInterceptor by calling ApiModule.provideAuthorizeRequestInterceptor with the
 * UserSession and the LocaleManager, and it resolves both providers on every get(). The
 * interceptor it yields is an input to this package's ApiFactory and AuthService factories, so it
 * has to be built before either of them.
 */
package de.lorletec.core.api;

import app.api.AuthInterceptor;

import app.core.LocaleManager;

import javax.inject.Provider;

import app.session.UserSession;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideAuthorizeRequestInterceptorFactory implements Provider<AuthInterceptor> {
  private final ApiModule module;

  /**
   * Yields the UserSession, which is passed to the module method as prefs.
   */
  private final Provider<UserSession> prefsProvider;

  private final Provider<LocaleManager> languageProvider;

  public ApiModule_ProvideAuthorizeRequestInterceptorFactory(ApiModule module,
      Provider<UserSession> prefsProvider, Provider<LocaleManager> languageProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.languageProvider = languageProvider;
  }

  @Override
  public AuthInterceptor get() {
    return provideAuthorizeRequestInterceptor(module, prefsProvider.get(), languageProvider.get());
  }

  public static ApiModule_ProvideAuthorizeRequestInterceptorFactory create(ApiModule module,
      Provider<UserSession> prefsProvider, Provider<LocaleManager> languageProvider) {
    return new ApiModule_ProvideAuthorizeRequestInterceptorFactory(module, prefsProvider, languageProvider);
  }

  /**
   * A null from the module method ends in a NullPointerException rather than a null interceptor.
   */
  public static AuthInterceptor provideAuthorizeRequestInterceptor(ApiModule module, UserSession prefs,
      LocaleManager localeManager) {
    return Preconditions.checkNotNullFromProvides(
        module.provideAuthorizeRequestInterceptor(prefs, localeManager));
  }
}
