package app.elletix;

import data.UserDataStore;
import jobqueue.JobQueue;

/**
 * Static setters that assign a PoiSearchActivity's job runner and view model fields.
 */
public final class ProfileInjector {

    public static void setDataSource(PoiSearchActivity injectionTarget, JobQueue dataSource) {
        injectionTarget.jobRunner = dataSource;
    }

    public static void setCallbacks(PoiSearchActivity injectionTarget, UserDataStore callbacks) {
        injectionTarget.viewModel = callbacks;
    }
}
