package de.lorletec.core.api;

import api.client.FacilityCheckinApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Supplies a FacilityCheckinApi under the name Main, so search by the returned type. The
 * ApiFactory is resolved again on every get().
 */
public final class ApiModule_ProvideMainApiFactory implements Provider<FacilityCheckinApi> {
  private final ApiModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  public ApiModule_ProvideMainApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public FacilityCheckinApi get() {
    return provideMainApi(module, apiFactoryProvider.get());
  }

  public static ApiModule_ProvideMainApiFactory create(ApiModule module,
      Provider<ApiFactory> apiFactoryProvider) {
    return new ApiModule_ProvideMainApiFactory(module, apiFactoryProvider);
  }

  /**
   * Usable directly with an ApiFactory already in hand.
   */
  public static FacilityCheckinApi provideMainApi(ApiModule module, ApiFactory factory) {
    return Preconditions.checkNotNullFromProvides(module.provideMainApi(factory));
  }
}
