/*
 * Forwards log lines and exceptions to Firebase Crashlytics and can switch crash collection on.
 * logWithPriority prefixes the text with a priority letter, the tag and a slash, then sends it
 * through logMessage.
 */
package app.ui;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import logging.Logger;

public class CrashlyticsLog {

    public static void enableCrashCollection() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    public static void logWithPriority(int priority, String tag, String msg) {
        // Only Log.ERROR gets "E:" and every other priority, such as INFO, becomes "W:", e.g. INFO
        // with tag "Net" and message "down" gives "W:Net/down".
        switch (priority) {
            case Log.ERROR:
                logMessage("E:" + tag + "/" + msg);
                break;
            default:
                logMessage("W:" + tag + "/" + msg);
                break;
        }

    }

    public static void logMessage(String msg) {
        // A failure inside Crashlytics is passed to Logger instead of reaching the caller.
        try {
            FirebaseCrashlytics.getInstance().log(msg);
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    public static void recordException(Throwable throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
