/*
 * Supplies the DeviceManager by combining a DeviceApi and the UserSession in
 * ApiModule.provideDevicesAndPNs. Both providers are resolved on each get(), DeviceApi first, and
 * the result is checked for null. The DeviceManager it yields is one of the inputs to this
 * package's AuthService factory.
 */
package de.lorletec.core.api;

import api.client.DeviceManager;

import de.lorletec.core.api.interfaces.DeviceApi;

import javax.inject.Provider;

import app.session.UserSession;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideDevicesAndPNsFactory implements Provider<DeviceManager> {
  private final ApiModule module;

  private final Provider<DeviceApi> apiProvider;

  /**
   * Yields the UserSession, which is passed on as prefs.
   */
  private final Provider<UserSession> prefsProvider;

  public ApiModule_ProvideDevicesAndPNsFactory(ApiModule module, Provider<DeviceApi> apiProvider, Provider<UserSession> prefsProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DeviceManager get() {
    return provideDevicesAndPNs(module, apiProvider.get(), prefsProvider.get());
  }

  public static ApiModule_ProvideDevicesAndPNsFactory create(ApiModule module, Provider<DeviceApi> apiProvider,
      Provider<UserSession> prefsProvider) {
    return new ApiModule_ProvideDevicesAndPNsFactory(module, apiProvider, prefsProvider);
  }

  /**
   * Throws a NullPointerException if the module method returns null.
   */
  public static DeviceManager provideDevicesAndPNs(ApiModule module, DeviceApi api, UserSession prefs) {
    return Preconditions.checkNotNullFromProvides(module.provideDevicesAndPNs(api, prefs));
  }
}
