/*
 * Supplies a ShopApi. Each get resolves the ApiFactory from the injected provider and delegates to
 * the module's provideShopApi through the static helper.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.ShopApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideShopApiFactory implements Provider {
    private final ApiModule module;
    private final Provider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvideShopApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public ShopApi get() {
        return provideShopApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvideShopApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvideShopApiFactory(module, apiFactoryProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException when the module's provideShopApi
     * returns null, so a ShopApi result is never null.
     */
    public static ShopApi provideShopApi(ApiModule module, ApiFactory apiFactory) {
        return Preconditions.checkNotNullFromProvides(module.provideShopApi(apiFactory));
    }
}
