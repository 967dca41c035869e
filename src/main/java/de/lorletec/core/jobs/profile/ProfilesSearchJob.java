package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.user.Profile;
import core.requests.ProfileSearchRequest;
import app.network.PermissionCheck;
import app.profile.AgeGroup;
import app.profile.model.Gender;
import app.ui.EmptyUtils;

import java.util.List;

/**
 * Job to search profiles
 */

@SuppressWarnings("unused")
public class ProfilesSearchJob extends BaseJob<List<Profile>> {

    public static final Integer defaultLimit = 12;

    private String searchTerms;
    private String query;
    private int minAge;
    private int maxAge;

    ProfileService profileService;

    public ProfilesSearchJob(ProfilesSearchParams params) {
        super(params);
    }

    public static ProfilesSearchParams newParams(String eventId) {
        return new ProfilesSearchParams(eventId);
    }

    @Override
    protected PermissionCheck<List<Profile>> createResultHolder() {
        return new ProfileSearchRequest(page, eventId);
    }

    /**
     * loads the results data to the result
     */
    @Override
    protected List<Profile> loadResult() {
        // With params set, offline mode only asks for the match count, stores it in count and
        // returns no list. Boolean.TRUE.equals treats a null offline flag as false. Without params
        // the field-based overload is used.
        if (this.jobParams != null) {
            if (Boolean.TRUE.equals(this.jobParams.offline)) {
                super.count = profileService.getCount((ProfilesSearchParams) jobParams);
                return null;
            }
            return profileService.filteredUsers((ProfilesSearchParams) jobParams);
        }
        return profileService.filteredUsers(query, searchTerms, minAge, maxAge, null, null, null, null, null, null, null, page, limit);
    }

    // extend the job with params
    public static class ProfilesSearchParams extends JobParams {
        public String countryFilter;
        public String city;
        public String filterProject;
        public String ageRange;
        public String gender;
        public String poi;
        public String profession;
        public String lookingFor;
        public String vacationStart;
        public String vacationEnd;
        public String avatarFilter;
        public Boolean seekingPartner;
        public String subProfession;
        public String atPoi;
        /**
         * Search terms used unless setSessionKey or setTagSearch replaces it.
         */
        public String searchTerms = "username";

        public ProfilesSearchParams(String eventId) {
            super(eventId);
        }

        public ProfilesSearchParams setAgeRange(AgeGroup ageGroup) {
            if (ageGroup == null) {
                ageRange = null;
            } else {
                // For an age group of 18 to 25 this gives "$gte:18+$lte:25". Null clears the
                // filter.
                ageRange = String.format("$gte:%d+$lte:%d", ageGroup.getMin(), ageGroup.getMax());
            }
            return this;
        }

        @Override
        public ProfilesSearchJob build() {
            return new ProfilesSearchJob(this);
        }

        public ProfilesSearchParams setCity(String city) {
            // An empty string is stored as null so the location filter is dropped. setPoi
            // does the same.
            if ("".equals(city)) {
                this.city = null;
            } else {
                this.city = city;
            }
            return this;
        }


        public ProfilesSearchParams setCountryFilter(String countryFilter) {
            this.countryFilter = countryFilter;
            return this;
        }

        public ProfilesSearchParams setFilterProject(String filterProject) {
            this.filterProject = filterProject;
            return this;
        }

        /**
         * Stores the gender's settings value in gender. Null clears it.
         */
        public ProfilesSearchParams setGender(Gender gender) {
            if (gender == null) {
                this.gender = null;
            } else {
                this.gender = gender.getSettingsValue();
            }
            return this;
        }

        public ProfilesSearchParams withoutAvatar() {
            this.avatarFilter = "-$null";
            return this;
        }

        public ProfilesSearchParams setPoi(String poi) {
            if ("".equals(poi)) {
                this.poi = null;
            } else {
                this.poi = poi;
            }
            return this;
        }

        public ProfilesSearchParams setSeekingPartner(Boolean seekingPartner) {
            this.seekingPartner = seekingPartner;
            return this;
        }

        /**
         * Overrides the JobParams setter. Here the value is stored as searchTerms.
         */
        @Override
        public ProfilesSearchParams setSessionKey(String searchTerms) {
            this.searchTerms = searchTerms;
            return this;
        }

        public ProfilesSearchParams setSearchText(String searchText) {
            this.origin = searchText;
            return this;
        }

        /**
         * Ignored for null or empty input. Otherwise it replaces both origin and searchTerms, so a
         * later setSearchText or setSessionKey call overwrites its effect.
         */
        public ProfilesSearchParams setTagSearch(String tagSearch) {
            if (!EmptyUtils.isEmpty(tagSearch)) {
                this.searchTerms = "train2gether_tags";
                this.origin = tagSearch;
            }
            return this;
        }

    }

}
