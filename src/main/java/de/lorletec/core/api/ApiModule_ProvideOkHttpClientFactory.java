/*
 * Supplies an OkHttpClient by calling the module's provideOkHttpClient each time get runs. Unlike
 * the API factories, it needs no ApiFactory provider.
 */
package de.lorletec.core.api;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideOkHttpClientFactory implements Provider {
    private final ApiModule module;

    public ApiModule_ProvideOkHttpClientFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(module);
    }

    public static ApiModule_ProvideOkHttpClientFactory create(ApiModule module) {
        return new ApiModule_ProvideOkHttpClientFactory(module);
    }

    /**
     * A null result from the module raises a NullPointerException through Dagger's
     * checkNotNullFromProvides.
     */
    public static OkHttpClient provideOkHttpClient(ApiModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient());
    }
}
