package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.MibenixApi;

import io.a_2;

/**
 * Every get returns a new MibenixService built from the provider's current api; newInstance
 * does the same without a provider.
 */
public final class MibenixService_Factory implements a_2 {
    private final a_2<MibenixApi> mibenixApiProvider;

    public MibenixService_Factory(a_2<MibenixApi> mibenixApiProvider) {
        this.mibenixApiProvider = mibenixApiProvider;
    }

    public static MibenixService_Factory create(a_2<MibenixApi> mibenixApiProvider) {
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
