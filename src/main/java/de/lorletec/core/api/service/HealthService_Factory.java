/*
 * Supplies HealthService instances for javax.inject. Each get call pulls a fresh value from both
 * the HealthApi provider and the UserSession provider and builds a new service from them.
 * newInstance builds one from values passed in, and create only wraps the two providers.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.HealthApi;

import javax.inject.Provider;

import app.session.UserSession;

public final class HealthService_Factory implements Provider {
    private final Provider<HealthApi> healthApiProvider;
    private final Provider<UserSession> settingsProvider;

    public HealthService_Factory(Provider<HealthApi> healthApiProvider, Provider<UserSession> settingsProvider) {
        this.healthApiProvider = healthApiProvider;
        this.settingsProvider = settingsProvider;
    }

    public static HealthService_Factory create(Provider<HealthApi> healthApiProvider, Provider<UserSession> settingsProvider) {
        return new HealthService_Factory(healthApiProvider, settingsProvider);
    }

    public static HealthService newInstance(HealthApi healthApi, UserSession settings) {
        return new HealthService(healthApi, settings);
    }

    @Override
    public HealthService get() {
        return newInstance(healthApiProvider.get(), settingsProvider.get());
    }
}
