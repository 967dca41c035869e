/*
 * Supplies CourseApi by passing the ApiFactory from its provider to ApiModule.provideCourseApi,
 * with a new lookup of that provider on each get().
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.CourseApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideCourseApiFactory implements Provider<CourseApi> {
  private final ApiModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  public ApiModule_ProvideCourseApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public CourseApi get() {
    return provideCourseApi(module, apiFactoryProvider.get());
  }

  public static ApiModule_ProvideCourseApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    return new ApiModule_ProvideCourseApiFactory(module, apiFactoryProvider);
  }

  /**
   * Returns the module's CourseApi unchanged unless it is null, in which case a
   * NullPointerException is thrown.
   */
  public static CourseApi provideCourseApi(ApiModule module, ApiFactory factory) {
    return Preconditions.checkNotNullFromProvides(module.provideCourseApi(factory));
  }
}
