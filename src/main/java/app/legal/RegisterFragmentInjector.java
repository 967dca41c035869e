package app.legal;

import com.birbit.android.jobqueue.JobManager;

import com.google.gson.Gson;

import app.session.UserSession;

import se.a_2;

import org.greenrobot.eventbus.EventBus;

/**
 * Static setters for RegisterFragment's fields. eventBus must be set before onCreate, which uses
 * it.
 */
public final class RegisterFragmentInjector {
    public static void setEventBus(RegisterFragment fragment, EventBus eventBus) {
        fragment.eventBus = eventBus;
    }

    public static void setGsonProvider(RegisterFragment fragment, a_2<Gson> gsonProvider) {
        fragment.gsonProvider = gsonProvider;
    }

    public static void setRegisterProvider(RegisterFragment fragment, a_2<JobManager> registerProvider) {
        fragment.registerProvider = registerProvider;
    }

    public static void setTracker(RegisterFragment fragment, UserSession tracker) {
        fragment.tracker = tracker;
    }
}
