/*
 * Static setters that assign each dependency to a package-visible field of ImportDataFragment.
 * setTracker and setSession both take a UserSession but fill the separate tracker and session
 * fields.
 */
package ui.home.stats;

import org.greenrobot.eventbus.EventBus;
import jobqueue.JobQueue;
import app.session.UserSession;

public final class ImportFieldSetter {

    public static void setHelper(ImportDataFragment target, EventBus value) {
        target.helper = value;
    }

    public static void setImporter(ImportDataFragment target, JobQueue value) {
        target.importer = value;
    }

    public static void setTracker(ImportDataFragment target, UserSession value) {
        target.tracker = value;
    }

    public static void setSession(ImportDataFragment target, UserSession value) {
        target.session = value;
    }
}
