/*
 * Supplies AdApi: get fetches an ApiFactory from its provider and hands it, with the stored
 * module, to the static provideAdApi. That method calls ApiModule.provideAdApi and throws if the
 * module returns null.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.AdApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideAdApiFactory implements Provider {
    private final ApiModule module;

    /**
     * Held as a provider rather than an ApiFactory, so the factory is resolved only when get is
     * called.
     */
    private final Provider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvideAdApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public AdApi get() {
        return provideAdApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvideAdApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvideAdApiFactory(module, apiFactoryProvider);
    }

    /**
     * Static form usable without a provider instance; the module's result passes through Preconditions.e
     * before it is returned.
     */
    public static AdApi provideAdApi(ApiModule instance, ApiFactory factory) {
        return Preconditions.checkNotNullFromProvides(instance.provideAdApi(factory));
    }
}
