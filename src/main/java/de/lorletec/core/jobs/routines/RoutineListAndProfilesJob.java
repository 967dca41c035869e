/*
 * Loads routine profiles and a page of routines in one job and returns both together in a
 * ListAndProfilesResult. loadResult makes two ProfileApi calls in sequence, profiles first, and
 * BaseJob wraps the combined object in the holder from createResultHolder. The api and language
 * fields are set through RoutineListAndProfilesJobInjector and must be in place before the job
 * runs.
 */
package de.lorletec.core.jobs.routines;

import de.lorletec.api.modelnoproguard.routine.Routine;
import de.lorletec.api.modelnoproguard.routine.RoutineProfile;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;

import app.network.PermissionCheck;

import app.core.LocaleManager;

import java.util.List;

/**
 * Loads a list of routines and profiles
 */
public class RoutineListAndProfilesJob extends BaseJob<RoutineListAndProfilesJob.ListAndProfilesResult> {

    /**
     * Plain container; each list is whatever the matching response data field held, which may be
     * null.
     */
    public static class ListAndProfilesResult {
        public List<Routine> routines;
        public List<RoutineProfile> profiles;
    }

    public static class ListAndProfilesParams extends de.lorletec.core.jobs.JobParams {
        /**
         * Only the routines request reads this; the profiles request reads the inherited search
         * field instead.
         */
        public String searchTerm;

        public ListAndProfilesParams(String publisher) {
            super(publisher);
        }

        @Override
        public RoutineListAndProfilesJob build() {
            return new RoutineListAndProfilesJob(this);
        }

        public ListAndProfilesParams setSearchTerm(String searchTerm) {
            this.searchTerm = searchTerm;
            return this;
        }
    }

    public static class ListAndProfilesTaskResult extends PermissionCheck<ListAndProfilesResult> {

        public ListAndProfilesTaskResult(Integer page, String eventId) {
            super(page, eventId);
        }
    }

    ProfileApi api;
    LocaleManager language;

    public static ListAndProfilesParams createParams(String publisher) {
        return new ListAndProfilesParams(publisher);
    }

    public RoutineListAndProfilesJob(ListAndProfilesParams params) {
        super(params);
    }

    @Override
    protected ListAndProfilesResult loadResult() {
        // The cast holds because the only constructor takes ListAndProfilesParams.
        ListAndProfilesParams j = (ListAndProfilesParams) jobParams;
        ListAndProfilesResult r = new ListAndProfilesResult();
        // Passes null and 0 in the slots where RoutineProfileListJob passes page and limit, so the
        // profiles request ignores this job's paging. If this call throws, the routines call below
        // is never made.
        r.profiles = api.getRoutineProfiles(null, null, j.search,
            j.persist, j.placeId, null, 0, language.getLanguageOrDefault()).data;
        // This is the only call that uses the page and limit from the params.
        r.routines = api.getRoutines(j.searchTerm, j.page, j.limit, language.getLanguageOrDefault()).data;
        return r;
    }

    @Override
    protected PermissionCheck<ListAndProfilesResult> createResultHolder() {
        return new ListAndProfilesTaskResult(page, eventId);
    }
}
