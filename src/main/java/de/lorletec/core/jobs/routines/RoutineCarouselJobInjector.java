/*
 * Static setters that assign the package-private api and language fields of a RoutineCarouselJob,
 * both of which its loadResult needs set first.
 */
package de.lorletec.core.jobs.routines;

import de.lorletec.core.api.interfaces.ProfileApi;

import app.core.LocaleManager;

public final class RoutineCarouselJobInjector {
    public static void setApi(RoutineCarouselJob target, ProfileApi val) {
        target.api = val;
    }

    public static void setLanguage(RoutineCarouselJob target, LocaleManager val) {
        target.language = val;
    }
}
