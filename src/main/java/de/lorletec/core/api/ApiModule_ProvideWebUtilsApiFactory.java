/*
 * Supplies the module's webutils RequestItem on each get call. It depends only on the ApiModule,
 * not on an ApiFactory.
 */
package de.lorletec.core.api;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import webutils.RequestItem;

public final class ApiModule_ProvideWebUtilsApiFactory implements Provider {
    private final ApiModule module;

    public ApiModule_ProvideWebUtilsApiFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public RequestItem get() {
        return provideWebUtilsApi(module);
    }

    public static ApiModule_ProvideWebUtilsApiFactory create(ApiModule module) {
        return new ApiModule_ProvideWebUtilsApiFactory(module);
    }

    /**
     * Dagger's checkNotNullFromProvides throws a NullPointerException if the module's
     * provideWebUtilsApi returns null.
     */
    public static RequestItem provideWebUtilsApi(ApiModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideWebUtilsApi());
    }
}
