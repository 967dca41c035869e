/*
 * Static setters that each assign one dependency to a package-visible field of
 * ActivityImportFragment. Method names differ from the fields they fill: setHelper stores the
 * EventBus, setImporter the JobQueue, setTracker the AppSettings, setSession the UserSession in
 * userSource, and setSettings the WebUrls in syncManager.
 */
package ui.home.stats;

import org.greenrobot.eventbus.EventBus;
import app.feed2.WebUrls;
import jobqueue.JobQueue;
import app.session.UserSession;
import app.settings.AppSettings;

public final class FragmentFieldSetter {

    public static void setHelper(ActivityImportFragment target, EventBus value) {
        target.eventBus = value;
    }

    public static void setImporter(ActivityImportFragment target, JobQueue value) {
        target.jobQueue = value;
    }

    public static void setTracker(ActivityImportFragment target, AppSettings value) {
        target.appSettings = value;
    }

    public static void setSession(ActivityImportFragment target, UserSession value) {
        target.userSource = value;
    }

    public static void setSettings(ActivityImportFragment target, WebUrls value) {
        target.syncManager = value;
    }
}
