/*
 * Static setters that write BaseImageFragment's protected dependency fields from outside, one per
 * field. Each only assigns, so the session must be injected before the fragment's onCreate runs
 * and the others before their first use.
 */
package app.ui.media;

import com.google.gson.Gson;

import app.session.UserSession;

import dagger.Lazy;
import jobqueue.JobQueue;
import app.livestream2.EventTracker;

public final class FragmentInjector<B> {
    public static <B> void injectGson(BaseImageFragment<B> b, Lazy<Gson> gsonProvider) {
        b.gsonProvider = gsonProvider;
    }

    public static <B> void injectJobManager(BaseImageFragment<B> b, JobQueue jobManager) {
        b.jobManager = jobManager;
    }

    public static <B> void injectSession(BaseImageFragment<B> b, UserSession session) {
        b.session = session;
    }

    public static <B> void injectEventTracker(BaseImageFragment<B> b, Lazy<EventTracker> eventTracker) {
        b.eventTracker = eventTracker;
    }
}
