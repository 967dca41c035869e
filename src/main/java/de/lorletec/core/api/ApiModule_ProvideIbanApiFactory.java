/*
 * Supplies IbanInfoService from a ProfileService rather than from the ApiFactory. It calls
 * ApiModule.provideIbanApi with the service, resolved on each get().
 */
package de.lorletec.core.api;

import api.client.IbanInfoService;

import de.lorletec.core.api.service.ProfileService;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideIbanApiFactory implements Provider<IbanInfoService> {
  private final ApiModule module;

  /**
   * Yields a ProfileService, not a ProfileApi; the module method receives it as service.
   */
  private final Provider<ProfileService> profileApiProvider;

  public ApiModule_ProvideIbanApiFactory(ApiModule module,
      Provider<ProfileService> profileApiProvider) {
    this.module = module;
    this.profileApiProvider = profileApiProvider;
  }

  @Override
  public IbanInfoService get() {
    return provideIbanApi(module, profileApiProvider.get());
  }

  public static ApiModule_ProvideIbanApiFactory create(ApiModule module,
      Provider<ProfileService> profileApiProvider) {
    return new ApiModule_ProvideIbanApiFactory(module, profileApiProvider);
  }

  /**
   * A null from the module method is turned into a NullPointerException here.
   */
  public static IbanInfoService provideIbanApi(ApiModule module, ProfileService service) {
    return Preconditions.checkNotNullFromProvides(module.provideIbanApi(service));
  }
}
