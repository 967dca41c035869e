package de.lorletec.core.jobs.routines;

import de.lorletec.core.api.interfaces.ProfileApi;

/**
 * Sets the API and service fields that the routines jobs read while loading, which no other setter
 * names; this class must share their package.
 */
public final class RoutinesJobsInjector {

    public static void setApi(UpdateRoutineProfileStatusJob instance, ProfileApi api) {
        instance.api = api;
    }
}
