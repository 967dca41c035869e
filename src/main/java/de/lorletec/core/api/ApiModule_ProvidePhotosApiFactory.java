package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.PhotosApi;

import io.ValueProvider;

import provision.ProvisionChecks;

/**
 * Supplies a PhotosApi from ApiModule, built with the ApiFactory taken from apiFactoryProvider.
 * Nothing is cached here, so each get() asks both the provider and the module again.
 */
public final class ApiModule_ProvidePhotosApiFactory implements ValueProvider {
    private final ApiModule module;
    private final ValueProvider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvidePhotosApiFactory(ApiModule module, ValueProvider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public PhotosApi get() {
        return providePhotosApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvidePhotosApiFactory create(ApiModule module, ValueProvider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvidePhotosApiFactory(module, apiFactoryProvider);
    }

    public static PhotosApi providePhotosApi(ApiModule module, ApiFactory apiFactory) {
        return ProvisionChecks.requireProvided(module.providePhotosApi(apiFactory));
    }
}
