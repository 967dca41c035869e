package app.core;

import android.content.Context;

import session.UserSession;

public final class DeviceProviderFactory implements io.a_2 {
  private final DeviceModule module;

  private final io.a_2<Context> contextProvider;

  private final io.a_2<UserSession> sessionProvider;

  public DeviceProviderFactory(DeviceModule module, io.a_2<Context> contextProvider,
      io.a_2<UserSession> sessionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ThemeColors get() {
    return ue.c_2.e(
        module.createDevice(
            contextProvider.get(),
            sessionProvider.get()));
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static DeviceProviderFactory create(DeviceModule module,
      io.a_2<Context> contextProvider, io.a_2<UserSession> sessionProvider) {
    return new DeviceProviderFactory(module, contextProvider, sessionProvider);
  }

  /**
   * Proxies {@link DeviceModule#createDevice(Context, UserSession)}.
   */
  public static ThemeColors provideDevice(DeviceModule instance, Context context, UserSession userSession) {
    return ue.c_2.e(instance.createDevice(context, userSession));
  }
}
