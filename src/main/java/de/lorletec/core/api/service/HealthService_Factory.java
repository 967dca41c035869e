package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.HealthApi;

import io.a_2;

import settings.AppSettings;

/**
 * Both providers are read on every get, so each call yields a new HealthService built from
 * whatever the providers return at that moment.
 */
public final class HealthService_Factory implements a_2 {
    private final a_2<HealthApi> healthApiProvider;
    private final a_2<AppSettings> settingsProvider;

    public HealthService_Factory(a_2<HealthApi> healthApiProvider, a_2<AppSettings> settingsProvider) {
        this.healthApiProvider = healthApiProvider;
        this.settingsProvider = settingsProvider;
    }

    public static HealthService_Factory create(a_2<HealthApi> healthApiProvider, a_2<AppSettings> settingsProvider) {
        return new HealthService_Factory(healthApiProvider, settingsProvider);
    }

    public static HealthService newInstance(HealthApi healthApi, AppSettings settings) {
        return new HealthService(healthApi, settings);
    }

    @Override
    public HealthService get() {
        return newInstance(healthApiProvider.get(), settingsProvider.get());
    }
}
