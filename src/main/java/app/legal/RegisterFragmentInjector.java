/*
 * Static setters that store the event bus, the lazy Gson and JobManager providers and the session
 * in RegisterFragment's package-private fields. They must run before onCreate, because onCreate
 * uses eventBus straight away.
 */
package app.legal;

import com.birbit.android.jobqueue.JobManager;

import com.google.gson.Gson;

import app.session.UserSession;

import dagger.Lazy;

import org.greenrobot.eventbus.EventBus;

public final class RegisterFragmentInjector {
    public static void setEventBus(RegisterFragment fragment, EventBus eventBus) {
        fragment.eventBus = eventBus;
    }

    public static void setGsonProvider(RegisterFragment fragment, Lazy<Gson> gsonProvider) {
        fragment.gsonProvider = gsonProvider;
    }

    public static void setJobManager(RegisterFragment fragment, Lazy<JobManager> jobManager) {
        fragment.jobManager = jobManager;
    }

    public static void setTracker(RegisterFragment fragment, UserSession tracker) {
        fragment.tracker = tracker;
    }
}
