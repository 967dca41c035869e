/*
 * Supplies Dimensions through AppModule.provideDimensions as a javax.inject Provider. It depends
 * on a second provider for the UserSession that the module method needs. No result is cached here.
 */
package app.di;

import app.callback.Dimensions;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.session.UserSession;

public final class ProvideUserActivityProvider implements Provider<Dimensions> {
  private final AppModule module;

  private final Provider<UserSession> userSessionProvider;

  public ProvideUserActivityProvider(AppModule module, Provider<UserSession> userSessionProvider) {
    this.module = module;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public Dimensions get() {
    // Each call first asks the session provider, then passes that session to the module; a null
    // Dimensions result throws NullPointerException.
    return provide(module, this.userSessionProvider.get());
  }

  public static ProvideUserActivityProvider create(AppModule module,
      Provider<UserSession> userSessionProvider) {
    return new ProvideUserActivityProvider(module, userSessionProvider);
  }

  public static Dimensions provide(AppModule module, UserSession userSession) {
    return Preconditions.checkNotNullFromProvides(module.provideDimensions(userSession));
  }
}
