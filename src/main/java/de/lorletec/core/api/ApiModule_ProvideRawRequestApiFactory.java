/*
 * Supplies a RawRequestApi for injection: get() takes an ApiFactory from its provider and hands
 * it, with the module, to the static provideRawRequestApi, which asks the module to build the API.
 * Every call builds anew.
 */
package de.lorletec.core.api;

import api.client.RawRequestApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Supplies a RawRequestApi. It is built from the ApiFactory provider on each get(), and nothing
 * is cached.
 */
public final class ApiModule_ProvideRawRequestApiFactory implements Provider<RawRequestApi> {
  private final ApiModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  public ApiModule_ProvideRawRequestApiFactory(ApiModule module,
      Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public RawRequestApi get() {
    return provideRawRequestApi(module, apiFactoryProvider.get());
  }

  public static ApiModule_ProvideRawRequestApiFactory create(ApiModule module,
      Provider<ApiFactory> apiFactoryProvider) {
    return new ApiModule_ProvideRawRequestApiFactory(module, apiFactoryProvider);
  }

  public static RawRequestApi provideRawRequestApi(ApiModule module, ApiFactory factory) {
    // The module must not return null here; a null result is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideRawRequestApi(factory));
  }
}
