/*
 * Supplies HealthApi by passing the ApiFactory to ApiModule.provideHealthCheckApi, and it looks up
 * the ApiFactory provider again on each get(). The AuthService factory in this package takes a
 * HealthApi as its last argument.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.HealthApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideHealthCheckApiFactory implements Provider<HealthApi> {
  private final ApiModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  public ApiModule_ProvideHealthCheckApiFactory(ApiModule module,
      Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public HealthApi get() {
    return provideHealthCheckApi(module, apiFactoryProvider.get());
  }

  public static ApiModule_ProvideHealthCheckApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    return new ApiModule_ProvideHealthCheckApiFactory(module, apiFactoryProvider);
  }

  /**
   * Rejects a null from provideHealthCheckApi with a NullPointerException rather than returning
   * it.
   */
  public static HealthApi provideHealthCheckApi(ApiModule module, ApiFactory factory) {
    return Preconditions.checkNotNullFromProvides(module.provideHealthCheckApi(factory));
  }
}
