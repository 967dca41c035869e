/*
 * Static setters that assign the package-private api and language fields of a RoutineReminderJob,
 * which its switch branches dereference.
 */
package de.lorletec.core.jobs.routines;

import de.lorletec.core.api.interfaces.ProfileApi;

import app.core.LocaleManager;

public final class RoutineReminderJobInjector {
    public static void setApi(RoutineReminderJob target, ProfileApi val) {
        target.api = val;
    }

    public static void setLanguage(RoutineReminderJob target, LocaleManager val) {
        target.language = val;
    }
}
