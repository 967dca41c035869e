/*
 * Supplies a UserApi. On each get, an ApiFactory is fetched from apiFactoryProvider and passed to
 * the module through the static provideUserApi.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.UserApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideUserApiFactory implements Provider {
    private final ApiModule module;
    private final Provider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvideUserApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public UserApi get() {
        return provideUserApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvideUserApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvideUserApiFactory(module, apiFactoryProvider);
    }

    /**
     * If the module's provideUserApi returns null, checkNotNullFromProvides throws a
     * NullPointerException rather than returning it.
     */
    public static UserApi provideUserApi(ApiModule module, ApiFactory apiFactory) {
        return Preconditions.checkNotNullFromProvides(module.provideUserApi(apiFactory));
    }
}
