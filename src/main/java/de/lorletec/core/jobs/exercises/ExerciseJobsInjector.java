package de.lorletec.core.jobs.exercises;

import de.lorletec.core.api.interfaces.NewsApi;

/**
 * Sets the API and service fields that the exercises jobs read while loading, which no other setter
 * names; this class must share their package.
 */
public final class ExerciseJobsInjector {

    public static void setApi(GetExerciseJob instance, NewsApi api) {
        instance.api = api;
    }
}
