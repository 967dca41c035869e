/*
 * Supplies BeaconCheckinApi by passing a freshly resolved ApiFactory to
 * ApiModule.provideBeaconsApi on each get(). The class keeps only the module and that one
 * provider.
 */
package de.lorletec.core.api;

import api.client.BeaconCheckinApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideBeaconsApiFactory implements Provider<BeaconCheckinApi> {
  private final ApiModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  public ApiModule_ProvideBeaconsApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public BeaconCheckinApi get() {
    return provideBeaconsApi(module, apiFactoryProvider.get());
  }

  public static ApiModule_ProvideBeaconsApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    return new ApiModule_ProvideBeaconsApiFactory(module, apiFactoryProvider);
  }

  /**
   * Usable without providers when an ApiFactory is already in hand. A null result throws a
   * NullPointerException through checkNotNullFromProvides.
   */
  public static BeaconCheckinApi provideBeaconsApi(ApiModule module, ApiFactory factory) {
    return Preconditions.checkNotNullFromProvides(module.provideBeaconsApi(factory));
  }
}
