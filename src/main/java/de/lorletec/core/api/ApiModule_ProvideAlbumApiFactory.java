package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.AlbumApi;

import io.a_2;

import ue.c_2;

/**
 * Provider wrapper: every get() call asks apiFactoryProvider for a factory again and builds the
 * AlbumApi through the module.
 */
public final class ApiModule_ProvideAlbumApiFactory implements a_2 {
    private final ApiModule module;

    private final a_2<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvideAlbumApiFactory(ApiModule module, a_2<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public AlbumApi get() {
        return provideAlbumApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvideAlbumApiFactory create(ApiModule module, a_2<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvideAlbumApiFactory(module, apiFactoryProvider);
    }

    /**
     * Static form usable without a provider instance; the module's result passes through c_2.e
     * before it is returned.
     */
    public static AlbumApi provideAlbumApi(ApiModule instance, ApiFactory factory) {
        return c_2.e(instance.provideAlbumApi(factory));
    }
}
