package de.lorletec.core.api;

import api.client.RawRequestApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Supplies a RawRequestApi, which the class and method names do not mention. It is built from the
 * ApiFactory provider on each get(), and nothing is cached.
 */
public final class ApiModule_ProvideLongRunningWorkApiFactory implements Provider<RawRequestApi> {
  private final ApiModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  public ApiModule_ProvideLongRunningWorkApiFactory(ApiModule module,
      Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public RawRequestApi get() {
    return provideLongRunningWorkApi(module, apiFactoryProvider.get());
  }

  public static ApiModule_ProvideLongRunningWorkApiFactory create(ApiModule module,
      Provider<ApiFactory> apiFactoryProvider) {
    return new ApiModule_ProvideLongRunningWorkApiFactory(module, apiFactoryProvider);
  }

  /**
   * Static form for callers holding an ApiFactory.
   */
  public static RawRequestApi provideLongRunningWorkApi(ApiModule module, ApiFactory factory) {
    return Preconditions.checkNotNullFromProvides(module.provideLongRunningWorkApi(factory));
  }
}
