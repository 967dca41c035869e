/*
 * Dagger-style provider for ThemeColors: every get() pulls a fresh Context and UserSession from
 * the two providers and asks DeviceModule to build a new instance, so nothing is cached here.
 * checkNotNullFromProvides throws a NullPointerException if the module returns null. create only
 * wraps the constructor, and provideThemeColors calls the module directly with ready arguments,
 * skipping the providers.
 */
package app.core;

import android.content.Context;

import app.session.UserSession;

public final class DeviceProviderFactory implements javax.inject.Provider {
  private final DeviceModule module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<UserSession> sessionProvider;

  public DeviceProviderFactory(DeviceModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<UserSession> sessionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ThemeColors get() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        module.createThemeColors(
            contextProvider.get(),
            sessionProvider.get()));
  }

  public static DeviceProviderFactory create(DeviceModule module,
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<UserSession> sessionProvider) {
    return new DeviceProviderFactory(module, contextProvider, sessionProvider);
  }

  /**
   * Proxies {@link DeviceModule#createThemeColors(Context, UserSession)}.
   */
  public static ThemeColors provideThemeColors(DeviceModule instance, Context context, UserSession userSession) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createThemeColors(context, userSession));
  }
}
