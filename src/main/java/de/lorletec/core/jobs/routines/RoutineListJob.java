/*
 * Fetches one page of routines via ProfileApi.getRoutines and returns the response data, which
 * BaseJob wraps in a RoutineListResult. The api and language fields must be injected through
 * RoutineListJobInjector before loadResult runs, since both are dereferenced there.
 */
package de.lorletec.core.jobs.routines;

import de.lorletec.api.modelnoproguard.routine.Routine;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;

import app.network.PermissionCheck;

import app.core.LocaleManager;

import java.util.List;

/**
 * Loads a list of routines
 */
public class RoutineListJob extends BaseJob<List<Routine>> {

    public static class RoutineListResult extends PermissionCheck<List<Routine>> {

        public RoutineListResult(Integer page, String eventId) {
            super(page, eventId);
        }
    }

    public static class RoutineListParams extends de.lorletec.core.jobs.JobParams {
        public RoutineListParams(String publisher) {
            super(publisher);
        }

        @Override
        public RoutineListJob build() {
            return new RoutineListJob(this);
        }
    }

    ProfileApi api;
    LocaleManager language;

    public static RoutineListParams createParams(String publisher) {
        return new RoutineListParams(publisher);
    }

    public RoutineListJob(RoutineListParams params) {
        super(params);
    }

    @Override
    protected List<Routine> loadResult() {
        // The cast holds because the only constructor takes RoutineListParams.
        RoutineListParams p = (RoutineListParams) jobParams;
        // The inherited locale field goes in the first argument, the slot where
        // RoutineListAndProfilesJob sends its searchTerm. The last argument is taken separately
        // from LocaleManager.
        return api.getRoutines(p.locale, p.page, p.limit, language.getLanguageOrDefault()).data;
    }

    @Override
    protected PermissionCheck<List<Routine>> createResultHolder() {
        return new RoutineListResult(page, eventId);
    }
}
