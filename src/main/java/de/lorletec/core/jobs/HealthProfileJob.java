/*
 * Static helpers that each assign one collaborator field of a BaseJob: job manager, event bus,
 * auth service, session or auth data store. They sit in BaseJob's package, which lets them write
 * its protected fields; each method declares its own type parameter.
 */
package de.lorletec.core.jobs;

import com.birbit.android.jobqueue.JobManager;

import de.lorletec.core.api.service.AuthService;

import app.auth.AuthDataStore;
import app.session.UserSession;

import org.greenrobot.eventbus.EventBus;

public final class HealthProfileJob<T> {

    public static <T> void injectJobManager(BaseJob<T> instance, JobManager jobManager) {
        instance.jobManager = jobManager;
    }

    public static <T> void injectBus(BaseJob<T> instance, EventBus bus) {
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
