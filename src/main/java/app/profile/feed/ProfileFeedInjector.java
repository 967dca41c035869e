/*
 * Provides static setters through which the fragment's package-private and protected dependencies
 * (event bus, job queue, auth store, date formatter, session) are assigned from outside the class.
 */
package app.profile.feed;

import app.auth.AuthDataStore;

import app.feed2.CustomDateFormatter;

import jobqueue.JobQueue;

import org.greenrobot.eventbus.EventBus;

import app.session.UserSession;

public final class ProfileFeedInjector {
    /**
     * createView and releaseViews use this bus to register and unregister the event subscriber.
     */
    public static void setEventBus(ProfileFeedFragment f, EventBus eventBus) {
        f.eventBus = eventBus;
    }

    public static void setJobRunner(ProfileFeedFragment f, JobQueue jobRunner) {
        f.jobRunner = jobRunner;
    }

    public static void setAuthProvider(ProfileFeedFragment f, AuthDataStore authProvider) {
        f.authProvider = authProvider;
    }

    public static void setFormatter(ProfileFeedFragment f, CustomDateFormatter formatter) {
        f.formatter = formatter;
    }

    public static void setSession(ProfileFeedFragment f, UserSession session) {
        f.session = session;
    }
}
