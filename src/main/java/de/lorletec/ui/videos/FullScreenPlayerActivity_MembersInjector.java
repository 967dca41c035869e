package de.lorletec.ui.videos;

import app.feed2.ActivityActions;
import app.session.UserSession;
import jobqueue.JobQueue;

/**
 * Sets the @Inject fields of FullScreenPlayerActivity, which are not public: this class shares their package.
 */
public final class FullScreenPlayerActivity_MembersInjector {

    public static void injectJobManager(FullScreenPlayerActivity instance, JobQueue jobManager) {
        instance.jobManager = jobManager;
    }

    public static void injectActionHelper(FullScreenPlayerActivity instance, ActivityActions actionHelper) {
        instance.actionHelper = actionHelper;
    }

    public static void injectSession(FullScreenPlayerActivity instance, UserSession session) {
        instance.session = session;
    }
}
