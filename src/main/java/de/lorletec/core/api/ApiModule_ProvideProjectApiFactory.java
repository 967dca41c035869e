/*
 * Supplies a ProjectApi on demand. The stored ApiModule and the ApiFactory provider are combined
 * in get, which delegates to the static provideProjectApi.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.ProjectApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideProjectApiFactory implements Provider {
    private final ApiModule module;
    private final Provider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvideProjectApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public ProjectApi get() {
        return provideProjectApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvideProjectApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvideProjectApiFactory(module, apiFactoryProvider);
    }

    /**
     * The ApiFactory is passed straight to the module's provideProjectApi. A null return makes
     * checkNotNullFromProvides throw a NullPointerException.
     */
    public static ProjectApi provideProjectApi(ApiModule module, ApiFactory apiFactory) {
        return Preconditions.checkNotNullFromProvides(module.provideProjectApi(apiFactory));
    }
}
