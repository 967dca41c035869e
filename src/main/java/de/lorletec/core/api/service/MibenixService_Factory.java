package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.MibenixApi;

import javax.inject.Provider;

/**
 * Every get returns a new MibenixService built from the provider's current api; newInstance
 * does the same without a provider.
 */
public final class MibenixService_Factory implements Provider {
    private final Provider<MibenixApi> mibenixApiProvider;

    public MibenixService_Factory(Provider<MibenixApi> mibenixApiProvider) {
        this.mibenixApiProvider = mibenixApiProvider;
    }

    public static MibenixService_Factory create(Provider<MibenixApi> mibenixApiProvider) {
        return new MibenixService_Factory(mibenixApiProvider);
    }

    public static MibenixService newInstance(MibenixApi mibenixApi) {
        return new MibenixService(mibenixApi);
    }

    @Override
    public MibenixService get() {
        return newInstance(mibenixApiProvider.get());
    }
}
