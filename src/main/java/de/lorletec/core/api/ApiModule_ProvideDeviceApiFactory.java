/*
 * Supplies DeviceApi by handing the ApiFactory to ApiModule.provideDeviceApi. In this package the
 * DeviceApi then goes, together with the UserSession, into the DeviceManager factory.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.DeviceApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideDeviceApiFactory implements Provider<DeviceApi> {
  private final ApiModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  public ApiModule_ProvideDeviceApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public DeviceApi get() {
    return provideDeviceApi(module, apiFactoryProvider.get());
  }

  public static ApiModule_ProvideDeviceApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    return new ApiModule_ProvideDeviceApiFactory(module, apiFactoryProvider);
  }

  /**
   * A null from provideDeviceApi is rejected here with a NullPointerException, before any
   * DeviceManager can be built from it.
   */
  public static DeviceApi provideDeviceApi(ApiModule module, ApiFactory factory) {
    return Preconditions.checkNotNullFromProvides(module.provideDeviceApi(factory));
  }
}
