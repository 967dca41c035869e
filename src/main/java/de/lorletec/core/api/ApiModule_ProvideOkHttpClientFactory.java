package de.lorletec.core.api;

import io.ValueProvider;

import okhttp3.OkHttpClient;

import provision.ProvisionChecks;

/**
 * Supplies the OkHttpClient that ApiModule builds. No instance is kept here, so every get() calls
 * module.provideOkHttpClient() again.
 */
public final class ApiModule_ProvideOkHttpClientFactory implements ValueProvider {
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

    public static OkHttpClient provideOkHttpClient(ApiModule module) {
        return ProvisionChecks.requireProvided(module.provideOkHttpClient());
    }
}
