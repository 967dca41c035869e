/*
 * Static setters that give a BaseBindingActivity its injected dependencies by writing its fields
 * directly, one field per method. Three of the five values are dagger Lazy wrappers, so the
 * activity obtains those dependencies only when it first calls get on them.
 */
package de.lorletec.ui.base;

import dagger.android.DispatchingAndroidInjector;

import de.lorletec.core.api.service.AuthService;

import com.birbit.android.jobqueue.JobManager;

import store.AppPreferences;

import app.session.UserSession;

import dagger.Lazy;

public final class BaseActivityInjector<B> {
    public static <B> void injectAndroidInjector(BaseBindingActivity<B> instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }

    /**
     * Stores the Lazy AuthService in authService.
     */
    public static <B> void injectAuthService(BaseBindingActivity<B> instance, Lazy<AuthService> tracker) {
        instance.authService = tracker;
    }

    /**
     * Despite the name, this sets jobManagerLazy to the job manager provider.
     */
    public static <B> void injectViewModelFactory(BaseBindingActivity<B> instance, Lazy<JobManager> jobs) {
        instance.jobManagerLazy = jobs;
    }

    /**
     * Assigns the AppPreferences to prefs as a plain value, not wrapped in Lazy.
     */
    public static <B> void injectNavigator(BaseBindingActivity<B> instance, AppPreferences navigator) {
        instance.prefs = navigator;
    }

    /**
     * Stores the Lazy UserSession in settings.
     */
    public static <B> void injectSettings(BaseBindingActivity<B> instance, Lazy<UserSession> userSessionProvider) {
        instance.settings = userSessionProvider;
    }
}
