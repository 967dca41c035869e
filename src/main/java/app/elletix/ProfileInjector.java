package app.elletix;

import app.session.UserSession;
import jobqueue.JobQueue;

/**
 * Static setters that assign a PoiSearchActivity's job runner and view model fields.
 */
public final class ProfileInjector {

    public static void setDataSource(PoiSearchActivity injectionTarget, JobQueue dataSource) {
        injectionTarget.jobRunner = dataSource;
    }

    public static void setCallbacks(PoiSearchActivity injectionTarget, UserSession callbacks) {
        injectionTarget.viewModel = callbacks;
    }
}
