/*
 * Supplies a ProfileApi. get resolves the ApiFactory dependency from its provider and forwards it,
 * with the stored module, to the static provideProfileApi.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.ProfileApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideProfileApiFactory implements Provider {
    private final ApiModule module;
    private final Provider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvideProfileApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public ProfileApi get() {
        return provideProfileApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvideProfileApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvideProfileApiFactory(module, apiFactoryProvider);
    }

    /**
     * The module's provideProfileApi does the construction. Dagger's checkNotNullFromProvides
     * throws a NullPointerException if that yields null.
     */
    public static ProfileApi provideProfileApi(ApiModule module, ApiFactory apiFactory) {
        return Preconditions.checkNotNullFromProvides(module.provideProfileApi(apiFactory));
    }
}
