package de.lorletec.core.jobs;

import c2.k_2;

import de.lorletec.core.api.service.AuthService;

import session.AuthDataStore;
import session.UserSession;

import zp.c_2;

public final class HealthProfileJob<T> {

    /**
     * Each method assigns one dependency to the protected field; these fields are accessible only
     * inside this package.
     */
    public static <T> void injectJobManager(BaseJob<T> instance, k_2 jobManager) {
        instance.jobManager = jobManager;
    }

    public static <T> void injectBus(BaseJob<T> instance, c_2 bus) {
        instance.bus = bus;
    }

    public static <T> void injectAuthService(BaseJob<T> instance, AuthService authService) {
        instance.authService = authService;
    }

    public static <T> void injectPrefs(BaseJob<T> instance, UserSession prefs) {
        instance.prefs = prefs;
    }

    public static <T> void injectAuthDataStore(BaseJob<T> instance, AuthDataStore authDataStore) {
        instance.authDataStore = authDataStore;
    }
}
