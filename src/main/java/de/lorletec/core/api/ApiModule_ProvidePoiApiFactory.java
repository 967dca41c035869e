package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.PoiApi;

import io.ValueProvider;

import provision.ProvisionChecks;

/**
 * Supplies a PoiApi from ApiModule, built with the ApiFactory taken from apiFactoryProvider.
 * Nothing is cached here, so each get() asks both the provider and the module again.
 */
public final class ApiModule_ProvidePoiApiFactory implements ValueProvider {
    private final ApiModule module;
    private final ValueProvider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvidePoiApiFactory(ApiModule module, ValueProvider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public PoiApi get() {
        return providePoiApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvidePoiApiFactory create(ApiModule module, ValueProvider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvidePoiApiFactory(module, apiFactoryProvider);
    }

    public static PoiApi providePoiApi(ApiModule module, ApiFactory apiFactory) {
        return ProvisionChecks.requireProvided(module.providePoiApi(apiFactory));
    }
}
