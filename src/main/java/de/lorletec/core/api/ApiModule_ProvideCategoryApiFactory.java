/*
 * Supplies CategoryApi from the ApiFactory through ApiModule.provideCategoryApi. It resolves the
 * ApiFactory provider anew on each get() and stores no result.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.CategoryApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideCategoryApiFactory implements Provider<CategoryApi> {
  private final ApiModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  public ApiModule_ProvideCategoryApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public CategoryApi get() {
    return provideCategoryApi(module, apiFactoryProvider.get());
  }

  public static ApiModule_ProvideCategoryApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    return new ApiModule_ProvideCategoryApiFactory(module, apiFactoryProvider);
  }

  /**
   * The non-null check turns a null from provideCategoryApi into a NullPointerException at
   * injection time, instead of a later failure where the API is used.
   */
  public static CategoryApi provideCategoryApi(ApiModule module, ApiFactory factory) {
    return Preconditions.checkNotNullFromProvides(module.provideCategoryApi(factory));
  }
}
