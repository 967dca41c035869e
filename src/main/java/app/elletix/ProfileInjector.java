package app.elletix;

import app.session.UserSession;
import jobqueue.JobQueue;

/**
 * Static setters that assign a PoiSearchActivity's job runner and user session fields.
 */
public final class ProfileInjector {

    public static void setJobRunner(PoiSearchActivity injectionTarget, JobQueue jobRunner) {
        injectionTarget.jobRunner = jobRunner;
    }

    public static void setUserSession(PoiSearchActivity injectionTarget, UserSession userSession) {
        injectionTarget.userSession = userSession;
    }
}
