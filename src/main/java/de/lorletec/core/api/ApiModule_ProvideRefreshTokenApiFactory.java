package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.RefreshTokenApi;

import io.ValueProvider;

import provision.ProvisionChecks;

/**
 * Supplies a RefreshTokenApi from ApiModule, built with the ApiFactory taken from
 * apiFactoryProvider. Nothing is cached here, so each get() asks both the provider and the module
 * again.
 */
public final class ApiModule_ProvideRefreshTokenApiFactory implements ValueProvider {
    private final ApiModule module;
    private final ValueProvider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvideRefreshTokenApiFactory(ApiModule module, ValueProvider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public RefreshTokenApi get() {
        return provideRefreshTokenApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvideRefreshTokenApiFactory create(ApiModule module, ValueProvider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvideRefreshTokenApiFactory(module, apiFactoryProvider);
    }

    public static RefreshTokenApi provideRefreshTokenApi(ApiModule module, ApiFactory apiFactory) {
        return ProvisionChecks.requireProvided(module.provideRefreshTokenApi(apiFactory));
    }
}
