/*
 * Supplies a PhotosApi. Each get call first resolves an ApiFactory from apiFactoryProvider, then
 * the static providePhotosApi passes it to the module's providePhotosApi.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.PhotosApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvidePhotosApiFactory implements Provider {
    private final ApiModule module;
    private final Provider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvidePhotosApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public PhotosApi get() {
        return providePhotosApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvidePhotosApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvidePhotosApiFactory(module, apiFactoryProvider);
    }

    /**
     * Usable without an instance. checkNotNullFromProvides turns a null from the module into a
     * NullPointerException instead of passing it on.
     */
    public static PhotosApi providePhotosApi(ApiModule module, ApiFactory apiFactory) {
        return Preconditions.checkNotNullFromProvides(module.providePhotosApi(apiFactory));
    }
}
