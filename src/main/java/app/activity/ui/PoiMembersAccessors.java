/*
 * Static setters that fill PoiMembersFragment's job queue, session and result store from outside
 * the class; the fragment reads these fields when it queues jobs and launches the result screen.
 */
package app.activity.ui;

import jobqueue.JobQueue;
import app.session.UserSession;

import content.loader.ResultStore;

public final class PoiMembersAccessors {

    public static void setJobRunner(PoiMembersFragment fragment, JobQueue jobRunner) {
        fragment.jobRunner = jobRunner;
    }

    public static void setSession(PoiMembersFragment fragment, UserSession session) {
        fragment.session = session;
    }

    public static void setLauncher(PoiMembersFragment fragment, ResultStore launcher) {
        fragment.launcher = launcher;
    }
}
