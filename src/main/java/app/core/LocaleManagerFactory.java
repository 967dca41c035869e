/*
 * Dagger-style provider that builds a new LocaleManager on every get() from a freshly provided
 * AppPreferences via LocaleModule, throwing a NullPointerException if the module returns null.
 * provideLocaleManager does the same with a ready AppPreferences, bypassing the provider.
 */
package app.core;

import store.AppPreferences;

public final class LocaleManagerFactory implements javax.inject.Provider {
  private final LocaleModule module;

  private final javax.inject.Provider<AppPreferences> sessionProvider;

  public LocaleManagerFactory(LocaleModule module, javax.inject.Provider<AppPreferences> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public LocaleManager get() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        module.createLocaleManager(
            sessionProvider.get()));
  }

  public static LocaleManagerFactory create(LocaleModule module,
      javax.inject.Provider<AppPreferences> sessionProvider) {
    return new LocaleManagerFactory(module, sessionProvider);
  }

  /**
   * Proxies {@link LocaleModule#createLocaleManager(AppPreferences)}.
   */
  public static LocaleManager provideLocaleManager(LocaleModule instance, AppPreferences prefs) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createLocaleManager(prefs));
  }
}
