package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.ProfileApi;

import io.ValueProvider;

import provision.ProvisionChecks;

/**
 * Supplies a ProfileApi from ApiModule, built with the ApiFactory taken from apiFactoryProvider.
 * Nothing is cached here, so each get() asks both the provider and the module again.
 */
public final class ApiModule_ProvideProfileApiFactory implements ValueProvider {
    private final ApiModule module;
    private final ValueProvider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvideProfileApiFactory(ApiModule module, ValueProvider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public ProfileApi get() {
        return provideProfileApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvideProfileApiFactory create(ApiModule module, ValueProvider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvideProfileApiFactory(module, apiFactoryProvider);
    }

    public static ProfileApi provideProfileApi(ApiModule module, ApiFactory apiFactory) {
        return ProvisionChecks.requireProvided(module.provideProfileApi(apiFactory));
    }
}
