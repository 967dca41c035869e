/*
 * Supplies AuthApi by resolving an ApiFactory and passing it to ApiModule.provideAuthApi. Nothing
 * is cached here, so each get() asks the ApiFactory provider again.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.AuthApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideAuthApiFactory implements Provider<AuthApi> {
  private final ApiModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  public ApiModule_ProvideAuthApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public AuthApi get() {
    return provideAuthApi(module, apiFactoryProvider.get());
  }

  public static ApiModule_ProvideAuthApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    return new ApiModule_ProvideAuthApiFactory(module, apiFactoryProvider);
  }

  /**
   * Rejects a null from provideAuthApi with a NullPointerException, so callers can rely on getting
   * a non-null AuthApi.
   */
  public static AuthApi provideAuthApi(ApiModule module, ApiFactory factory) {
    return Preconditions.checkNotNullFromProvides(module.provideAuthApi(factory));
  }
}
