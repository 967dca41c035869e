package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.ProjectApi;

import io.ValueProvider;

import provision.ProvisionChecks;

/**
 * Supplies a ProjectApi from ApiModule, built with the ApiFactory taken from apiFactoryProvider.
 * Nothing is cached here, so each get() asks both the provider and the module again.
 */
public final class ApiModule_ProvideProjectApiFactory implements ValueProvider {
    private final ApiModule module;
    private final ValueProvider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvideProjectApiFactory(ApiModule module, ValueProvider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public ProjectApi get() {
        return provideProjectApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvideProjectApiFactory create(ApiModule module, ValueProvider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvideProjectApiFactory(module, apiFactoryProvider);
    }

    public static ProjectApi provideProjectApi(ApiModule module, ApiFactory apiFactory) {
        return ProvisionChecks.requireProvided(module.provideProjectApi(apiFactory));
    }
}
