package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.NewsApi;

import io.ValueProvider;

import provision.ProvisionChecks;

/**
 * Supplies a NewsApi from ApiModule, built with the ApiFactory taken from apiFactoryProvider.
 * Nothing is cached here, so each get() asks both the provider and the module again.
 */
public final class ApiModule_ProvideNewsApiFactory implements ValueProvider {
    private final ApiModule module;
    private final ValueProvider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvideNewsApiFactory(ApiModule module, ValueProvider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public NewsApi get() {
        return provideNewsApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvideNewsApiFactory create(ApiModule module, ValueProvider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvideNewsApiFactory(module, apiFactoryProvider);
    }

    public static NewsApi provideNewsApi(ApiModule module, ApiFactory apiFactory) {
        return ProvisionChecks.requireProvided(module.provideNewsApi(apiFactory));
    }
}
