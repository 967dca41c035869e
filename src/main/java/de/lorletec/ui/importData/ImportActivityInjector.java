/*
 * Static setters that assign a ThemeColors and a UserSession straight into fields of a given
 * ImportActivity instance.
 */
package de.lorletec.ui.importData;

import app.session.UserSession;

import app.core.ThemeColors;

public final class ImportActivityInjector {
    public static void setTracker(ImportActivity instance, ThemeColors tracker) {instance.shareHelper = tracker;}

    public static void setPrefs(ImportActivity instance, UserSession prefs) {instance.integrationHelper = prefs;}
}
