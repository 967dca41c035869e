/*
 * Provider for AdService. get() resolves both the AdApi and UserSession providers on every call
 * and passes them to newInstance in constructor order, so each call yields a new AdService. create
 * only wraps the two providers.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.AdApi;

import app.session.UserSession;

import javax.inject.Provider;

public final class AdService_Factory implements Provider {
    private final Provider<AdApi> adApiProvider;
    private final Provider<UserSession> settingsProvider;

    public AdService_Factory(Provider<AdApi> provider, Provider<UserSession> provider2) {
        this.adApiProvider = provider;
        this.settingsProvider = provider2;
    }

    @Override
    public AdService get() {
        return newInstance(this.adApiProvider.get(), this.settingsProvider.get());
    }

    public static AdService_Factory create(Provider<AdApi> provider, Provider<UserSession> provider2) {
        return new AdService_Factory(provider, provider2);
    }

    public static AdService newInstance(AdApi adApi, UserSession userSession) {
        return new AdService(adApi, userSession);
    }
}
