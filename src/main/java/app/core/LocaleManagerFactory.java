package app.core;

import session.UserSession;

public final class LocaleManagerFactory implements io.a_2 {
  private final LocaleModule module;

  private final io.a_2<UserSession> sessionProvider;

  public LocaleManagerFactory(LocaleModule module, io.a_2<UserSession> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public LocaleManager get() {
    return ue.c_2.e(
        module.createLocaleManager(
            sessionProvider.get()));
  }

  public static LocaleManagerFactory create(LocaleModule module,
      io.a_2<UserSession> sessionProvider) {
    return new LocaleManagerFactory(module, sessionProvider);
  }

  /**
   * Proxies {@link LocaleModule#createLocaleManager(UserSession)}.
   */
  public static LocaleManager provideLocaleManager(LocaleModule instance, UserSession us) {
    // Same construction as get(), but with a module and session supplied by the caller.
    return ue.c_2.e(instance.createLocaleManager(us));
  }
}
