/*
 * Supplies a RefreshTokenApi. get pulls an ApiFactory from its provider and routes it through the
 * static provideRefreshTokenApi, which asks the module for the instance.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.RefreshTokenApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideRefreshTokenApiFactory implements Provider {
    private final ApiModule module;
    private final Provider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvideRefreshTokenApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public RefreshTokenApi get() {
        return provideRefreshTokenApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvideRefreshTokenApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvideRefreshTokenApiFactory(module, apiFactoryProvider);
    }

    /**
     * The static form lets callers supply an ApiFactory directly. Dagger's
     * checkNotNullFromProvides rejects a null module result with a NullPointerException.
     */
    public static RefreshTokenApi provideRefreshTokenApi(ApiModule module, ApiFactory apiFactory) {
        return Preconditions.checkNotNullFromProvides(module.provideRefreshTokenApi(apiFactory));
    }
}
