/*
 * Supplies a SportrickApi. get combines the stored module with an ApiFactory fetched from the
 * provider and calls the static provideSportrickApi.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.SportrickApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideSportrickApiFactory implements Provider {
    private final ApiModule module;
    private final Provider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvideSportrickApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public SportrickApi get() {
        return provideSportrickApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvideSportrickApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvideSportrickApiFactory(module, apiFactoryProvider);
    }

    /**
     * The module's provideSportrickApi builds the instance from the given ApiFactory. Dagger's
     * checkNotNullFromProvides throws a NullPointerException on a null result.
     */
    public static SportrickApi provideSportrickApi(ApiModule module, ApiFactory apiFactory) {
        return Preconditions.checkNotNullFromProvides(module.provideSportrickApi(apiFactory));
    }
}
