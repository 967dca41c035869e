/*
 * Loads routine profiles in one of three ways, chosen from the params: a filtered request, a
 * single profile looked up by the inherited locale value, or a paged list of active profiles. Each
 * way yields a list, or null, which BaseJob wraps in a ProfileListResult. The api and language
 * fields must be injected before loadResult runs.
 */
package de.lorletec.core.jobs.routines;

import de.lorletec.api.modelnoproguard.routine.RoutineProfile;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;

import app.network.PermissionCheck;

import app.core.LocaleManager;

import java.util.ArrayList;
import java.util.List;

import app.ui.EmptyUtils;

/**
 * Loads a list of routine profiles
 */
public class RoutineProfileListJob extends BaseJob<List<RoutineProfile>> {

    public static class ProfileListResult extends PermissionCheck<List<RoutineProfile>> {

        public ProfileListResult(Integer page, String eventId) {
            super(page, eventId);
        }
    }

    public static class ProfileListParams extends de.lorletec.core.jobs.JobParams {
        /**
         * Private, so loadResult reads it through the static getFilter; it is set with the fluent
         * setFilter.
         */
        private String filter;

        public ProfileListParams(String publisher) {
            super(publisher);
        }

        static String getFilter(ProfileListParams p) {
            return p.filter;
        }

        @Override
        public RoutineProfileListJob build() {
            return new RoutineProfileListJob(this);
        }

        public ProfileListParams setFilter(String filter) {
            this.filter = filter;
            return this;
        }
    }

    ProfileApi api;
    LocaleManager language;

    public static ProfileListParams createParams(String publisher) {
        return new ProfileListParams(publisher);
    }

    public RoutineProfileListJob(ProfileListParams params) {
        super(params);
    }

    @Override
    protected List<RoutineProfile> loadResult() {
        ProfileListParams p = (ProfileListParams) jobParams;
        // The filter takes precedence: when both filter and locale are non-empty, the locale
        // branch is never reached.
        if (!EmptyUtils.isEmpty(ProfileListParams.getFilter(p))) {
            // Passes fixed values 1 and 1 in the slots the last branch uses for page and limit, so
            // the paging in the params is ignored here.
            return api.getRoutineProfiles(ProfileListParams.getFilter(p), "active",
                null, null, p.placeId, 1, 1, language.getLanguageOrDefault()).data;

        } else if (!EmptyUtils.isEmpty(p.locale)) {
            // The inherited locale value becomes the first argument of getRoutineProfile. The
            // empty check above keeps null and empty strings out of this call.
            RoutineProfile routineProfile = api.getRoutineProfile(p.locale, p.placeId).data;
            // A missing profile yields null rather than an empty list.
            if (routineProfile == null) {
                return null;
            }
            // Capacity 1 because this list only ever holds the one fetched profile.
            ArrayList<RoutineProfile> result = new ArrayList<>(1);
            result.add(routineProfile);
            return result;
        }
        // Fallback when both filter and locale are empty: requests "active" profiles with the
        // "routine_category" and true arguments, paged by the params.
        return api.getRoutineProfiles(null, "active",
            "routine_category", true, p.placeId, p.page, p.limit, language.getLanguageOrDefault()).data;
    }

    @Override
    protected PermissionCheck<List<RoutineProfile>> createResultHolder() {
        return new ProfileListResult(page, eventId);
    }
}
