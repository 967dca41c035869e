/*
 * Static setters that assign the ActivityApi and both UserSession fields of an ImportDataWorker;
 * the worker reads prefs and user without null checks, and only activityApi is checked in
 * runImport.
 */
package de.lorletec.ui.importData;

import de.lorletec.core.api.interfaces.ActivityApi;


import app.session.UserSession;

public final class ImportDataWorkerInjector {
    public static void setActivityApi(ImportDataWorker instance, ActivityApi activityApi) {instance.activityApi = activityApi;}

    public static void setUser(ImportDataWorker instance, UserSession user) {instance.user = user;}

    public static void setPrefs(ImportDataWorker instance, UserSession prefs) {instance.prefs = prefs;}
}
