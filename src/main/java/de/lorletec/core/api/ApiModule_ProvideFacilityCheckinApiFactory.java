/*
 * Supplies a FacilityCheckinApi by taking an ApiFactory from its provider on each get() and
 * passing it to the module's provideFacilityCheckinApi, so nothing is cached here.
 */
package de.lorletec.core.api;

import api.client.FacilityCheckinApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Supplies a FacilityCheckinApi. The ApiFactory is resolved again on every get().
 */
public final class ApiModule_ProvideFacilityCheckinApiFactory implements Provider<FacilityCheckinApi> {
  private final ApiModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  public ApiModule_ProvideFacilityCheckinApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public FacilityCheckinApi get() {
    return provideFacilityCheckinApi(module, apiFactoryProvider.get());
  }

  public static ApiModule_ProvideFacilityCheckinApiFactory create(ApiModule module,
      Provider<ApiFactory> apiFactoryProvider) {
    return new ApiModule_ProvideFacilityCheckinApiFactory(module, apiFactoryProvider);
  }

  /**
   * Usable directly with an ApiFactory already in hand.
   */
  public static FacilityCheckinApi provideFacilityCheckinApi(ApiModule module, ApiFactory factory) {
    // The module's result must not be null; Dagger's precondition check throws a
    // NullPointerException if it is.
    return Preconditions.checkNotNullFromProvides(module.provideFacilityCheckinApi(factory));
  }
}
