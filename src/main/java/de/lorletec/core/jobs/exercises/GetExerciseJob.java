/*
 * Fetches one exercise from the news API and returns the response's data as the job result. The
 * two overridden hooks supply the pieces: createResultHolder builds a request holder keyed by the
 * job's eventId, and loadResult performs the call using values stored in jobParams.
 */
package de.lorletec.core.jobs.exercises;

import androidx.annotation.Keep;

import app.network.PermissionCheck;

import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;

import exercises.Exercise;

@SuppressWarnings("unchecked")
public class GetExerciseJob extends BaseJob<Exercise> {

    /**
     * Must be set before loadResult runs, because it is dereferenced there without a null check.
     */
    NewsApi api;

    @Keep
    public GetExerciseJob(JobParams eventId) {
        super(eventId);
    }

    public static GetExerciseJobParams params() {
        return new GetExerciseJobParams();
    }

    public static GetExerciseJobParams paramsWithId(String resultId) {
        return new GetExerciseJobParams(resultId);
    }

    @Override
    protected PermissionCheck<Exercise> createResultHolder() {
        return new GetExerciseJobRequest(eventId);
    }

    @Override
    protected Exercise loadResult() {
        // Passes locale, placeId, complete, search and persist from the params, and keeps only the
        // data part of the response.
        return api.getExercise(jobParams.locale, jobParams.placeId, jobParams.complete, jobParams.search, jobParams.persist).data;
    }

    public static class GetExerciseJobRequest extends PermissionCheck<Exercise> {
        public GetExerciseJobRequest(String id) {
            super(id);
        }
    }

    public static class GetExerciseJobParams extends JobParams<GetExerciseJob> {

        public GetExerciseJobParams() {
            super();
        }

        public GetExerciseJobParams(String resultId) {
            super(resultId);
        }
    }
}
