package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.MibenixApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Supplies a MibenixApi even though the class and method say Event, so search by the returned
 * type. The ApiFactory is resolved on each get().
 */
public final class ApiModule_ProvideEventApiFactory implements Provider<MibenixApi> {
  private final ApiModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  public ApiModule_ProvideEventApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public MibenixApi get() {
    return provideEventApi(module, apiFactoryProvider.get());
  }

  public static ApiModule_ProvideEventApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    return new ApiModule_ProvideEventApiFactory(module, apiFactoryProvider);
  }

  /**
   * Static form for callers holding an ApiFactory.
   */
  public static MibenixApi provideEventApi(ApiModule module, ApiFactory factory) {
    return Preconditions.checkNotNullFromProvides(module.provideEventApi(factory));
  }
}
