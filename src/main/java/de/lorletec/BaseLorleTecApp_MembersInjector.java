/*
 * Copies provided objects into a BaseLorleTecApp instance, with one static setter per field.
 */
package de.lorletec;

import dagger.android.DispatchingAndroidInjector;

import jobqueue.JobQueue;

import app.livestream2.PusherClient;

import app.session.UserSession;

/**
 * Writes straight into package-private fields, which is why those BaseLorleTecApp fields are
 * not private.
 */
public final class BaseLorleTecApp_MembersInjector {

    public static void injectAndroidInjector(BaseLorleTecApp instance, DispatchingAndroidInjector<Object> androidInjector) {
        // Setting this field is what lets injectIfNeeded pass its null check after inject.
        instance.androidInjector = androidInjector;
    }

    public static void injectSessionManager(BaseLorleTecApp instance, PusherClient sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void injectPreferences(BaseLorleTecApp instance, UserSession userSession) {
        instance.preferences = userSession;
    }

    /**
     * jobManager must be set before onCreate's version migrations, which may queue a MigrationJob
     * on it.
     */
    public static void injectJobManager(BaseLorleTecApp instance, JobQueue jobManager) {
        instance.jobManager = jobManager;
    }


}
