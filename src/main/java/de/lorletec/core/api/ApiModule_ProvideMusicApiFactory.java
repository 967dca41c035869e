/*
 * Supplies MusicPlaylistApi by handing the ApiFactory to ApiModule.provideMusicApi. Each get()
 * looks up the ApiFactory provider again and caches nothing.
 */
package de.lorletec.core.api;

import api.client.MusicPlaylistApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideMusicApiFactory implements Provider<MusicPlaylistApi> {
  private final ApiModule module;

  private final Provider<ApiFactory> apiFactoryProvider;

  public ApiModule_ProvideMusicApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public MusicPlaylistApi get() {
    return provideMusicApi(module, apiFactoryProvider.get());
  }

  public static ApiModule_ProvideMusicApiFactory create(ApiModule module,
      Provider<ApiFactory> apiFactoryProvider) {
    return new ApiModule_ProvideMusicApiFactory(module, apiFactoryProvider);
  }

  /**
   * Returns the module's MusicPlaylistApi if it is non-null, and otherwise throws a
   * NullPointerException through checkNotNullFromProvides.
   */
  public static MusicPlaylistApi provideMusicApi(ApiModule module, ApiFactory factory) {
    return Preconditions.checkNotNullFromProvides(module.provideMusicApi(factory));
  }
}
