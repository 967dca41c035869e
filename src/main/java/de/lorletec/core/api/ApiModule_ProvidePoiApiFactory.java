/*
 * Supplies a PoiApi by resolving an ApiFactory from the injected provider on every get call and
 * passing it to the module's providePoiApi through the static helper.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.PoiApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvidePoiApiFactory implements Provider {
    private final ApiModule module;
    private final Provider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvidePoiApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public PoiApi get() {
        return providePoiApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvidePoiApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvidePoiApiFactory(module, apiFactoryProvider);
    }

    /**
     * If the module method returns null, Dagger's checkNotNullFromProvides throws a
     * NullPointerException.
     */
    public static PoiApi providePoiApi(ApiModule module, ApiFactory apiFactory) {
        return Preconditions.checkNotNullFromProvides(module.providePoiApi(apiFactory));
    }
}
