/*
 * Supplies a NewsApi on demand. get takes an ApiFactory from the injected provider and hands it,
 * with the module, to the static provideNewsApi, which calls the module's provideNewsApi.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.NewsApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideNewsApiFactory implements Provider {
    private final ApiModule module;
    private final Provider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvideNewsApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public NewsApi get() {
        return provideNewsApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvideNewsApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvideNewsApiFactory(module, apiFactoryProvider);
    }

    /**
     * Dagger's checkNotNullFromProvides throws a NullPointerException when the module returns
     * null, so a caller never receives a null NewsApi.
     */
    public static NewsApi provideNewsApi(ApiModule module, ApiFactory apiFactory) {
        return Preconditions.checkNotNullFromProvides(module.provideNewsApi(apiFactory));
    }
}
