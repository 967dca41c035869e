/*
 * Sets the NewsApi dependency on a GetExercisesListDataJob by writing its package-visible api
 * field directly.
 */
package de.lorletec.core.jobs.exercises;

import de.lorletec.core.api.interfaces.NewsApi;

// injector
public final class GetExercisesListDataJobInjector {

    public static void injectApi(GetExercisesListDataJob target, NewsApi o) {
        target.api = o;
    }

}
