/*
 * Static setters that write the four injected dependencies into QrCodeFragment's package-private
 * fields. All must be set before onCreate, which reads userSettings, and before the view steps use
 * the rest.
 */
package app.qrcode;

import app.core.ThemeColors;
import jobqueue.JobQueue;
import store.AppPreferences;
import app.session.UserSession;

public final class QrCodeFragmentBinder {
    public static void setNavigationHelper(QrCodeFragment instance, ThemeColors navigationHelper) {
        instance.navigationHelper = navigationHelper;
    }

    public static void setJobRunner(QrCodeFragment instance, JobQueue jobRunner) {
        instance.jobRunner = jobRunner;
    }

    public static void setPermissions(QrCodeFragment instance, AppPreferences permissions) {
        instance.permissions = permissions;
    }

    public static void setUserSettings(QrCodeFragment instance, UserSession userSettings) {
        instance.userSettings = userSettings;
    }
}
