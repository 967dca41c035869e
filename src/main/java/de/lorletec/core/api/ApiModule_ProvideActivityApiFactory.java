/*
 * Supplies ActivityApi by asking the ApiFactory provider for a factory on each get and passing it
 * to ApiModule.provideActivityApi. create builds this provider, and the static provideActivityApi
 * does the same work without one and rejects a null result.
 */
package de.lorletec.core.api;

import de.lorletec.core.api.interfaces.ActivityApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApiModule_ProvideActivityApiFactory implements Provider {
    private final ApiModule module;

    private final Provider<ApiFactory> apiFactoryProvider;

    public ApiModule_ProvideActivityApiFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        this.module = module;
        this.apiFactoryProvider = apiFactoryProvider;
    }

    @Override
    public ActivityApi get() {
        // The ApiFactory provider is queried on every call; whether it returns a shared factory
        // depends on how that provider is scoped.
        return provideActivityApi(module, apiFactoryProvider.get());
    }

    public static ApiModule_ProvideActivityApiFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
        return new ApiModule_ProvideActivityApiFactory(module, apiFactoryProvider);
    }

    /**
     * The static form lets callers build the API without a provider instance; the module's result
     * passes through Preconditions.e before it is returned.
     */
    public static ActivityApi provideActivityApi(ApiModule instance, ApiFactory factory) {
        return Preconditions.checkNotNullFromProvides(instance.provideActivityApi(factory));
    }
}
