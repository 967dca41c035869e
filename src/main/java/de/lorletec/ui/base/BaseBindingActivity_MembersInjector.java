package de.lorletec.ui.base;

import com.birbit.android.jobqueue.JobManager;

import dagger.Lazy;
import dagger.android.DispatchingAndroidInjector;

import de.lorletec.core.api.service.AuthService;

import app.session.UserSession;

import store.AppPreferences;

/**
 * Sets the @Inject fields of BaseBindingActivity, which are protected: this class shares their
 * package.
 */
public final class BaseBindingActivity_MembersInjector {

    public static void injectAndroidInjector(BaseBindingActivity<?> instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }

    public static void injectPrefs(BaseBindingActivity<?> instance, AppPreferences prefs) {
        instance.prefs = prefs;
    }

    public static void injectSettings(BaseBindingActivity<?> instance, Lazy<UserSession> settings) {
        instance.settings = settings;
    }

    public static void injectJobManagerLazy(BaseBindingActivity<?> instance, Lazy<JobManager> jobManagerLazy) {
        instance.jobManagerLazy = jobManagerLazy;
    }

    public static void injectAuthService(BaseBindingActivity<?> instance, Lazy<AuthService> authService) {
        instance.authService = authService;
    }
}
