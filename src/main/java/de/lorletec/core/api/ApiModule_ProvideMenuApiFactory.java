/*
 * Supplies MenuApi by passing the ApiFactory to ApiModule.provideMenuApi. It resolves that
 * provider on each get() and keeps no result.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.MenuApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideMenuApiFactory implements Provider<MenuApi> {
  private final ApiModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  public ApiModule_ProvideMenuApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public MenuApi get() {
    return provideMenuApi(module, apiFactoryProvider.get());
  }

  public static ApiModule_ProvideMenuApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    return new ApiModule_ProvideMenuApiFactory(module, apiFactoryProvider);
  }

  /**
   * Usable when an ApiFactory is already in hand. A null result throws a NullPointerException.
   */
  public static MenuApi provideMenuApi(ApiModule module, ApiFactory factory) {
    return Preconditions.checkNotNullFromProvides(module.provideMenuApi(factory));
  }
}
