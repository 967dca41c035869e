/*
 * Supplies AlbumApi by resolving an ApiFactory at each get and delegating to
 * ApiModule.provideAlbumApi through the static provideAlbumApi, whose null check turns a null
 * module result into an exception.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.AlbumApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideAlbumApiFactory implements Provider {
    /**
     * The module instance whose provideAlbumApi does the real work; the same instance serves every
     * get.
     */
    private final ApiModule module;

    private final Provider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvideAlbumApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public AlbumApi get() {
        return provideAlbumApi(module, apiFactoryProvider.get());
    }

    /**
     * Static factory method equivalent to the constructor, taking the same module and provider.
     */
    public static ApiModule_ProvideAlbumApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvideAlbumApiFactory(module, apiFactoryProvider);
    }

    /**
     * Static form usable without a provider instance; the module's result passes through Preconditions.e
     * before it is returned.
     */
    public static AlbumApi provideAlbumApi(ApiModule instance, ApiFactory factory) {
        return Preconditions.checkNotNullFromProvides(instance.provideAlbumApi(factory));
    }
}
