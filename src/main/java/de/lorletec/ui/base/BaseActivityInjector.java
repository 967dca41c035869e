package de.lorletec.ui.base;

import dagger.android.DispatchingAndroidInjector;

import de.lorletec.core.api.service.AuthService;

import jobqueue.JobQueue;

import store.AppPreferences;

import app.session.UserSession;

import providers.ClientProvider;

/**
 * Static setters that write dependencies straight into BaseBindingActivity fields.
 */
public final class BaseActivityInjector<B> {
    public static <B> void injectAndroidInjector(BaseBindingActivity<B> instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }

    public static <B> void injectAuthService(BaseBindingActivity<B> instance, ClientProvider<AuthService> tracker) {
        instance.authService = tracker;
    }

    /**
     * Despite the name, this sets jobManagerLazy to the job queue provider.
     */
    public static <B> void injectViewModelFactory(BaseBindingActivity<B> instance, ClientProvider<JobQueue> jobs) {
        instance.jobManagerLazy = jobs;
    }

    /**
     * Despite the name, this sets prefs.
     */
    public static <B> void injectNavigator(BaseBindingActivity<B> instance, AppPreferences navigator) {
        instance.prefs = navigator;
    }

    public static <B> void injectSettings(BaseBindingActivity<B> instance, ClientProvider<UserSession> userSessionProvider) {
        instance.settings = userSessionProvider;
    }
}
