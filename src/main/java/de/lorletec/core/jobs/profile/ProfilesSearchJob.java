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
        public String city;
        public String location3;
        public String gender;
        public String ageRange;
        public String referenceId;
        public String nationality;
        public String sport;
        public String level;
        public String interest;
        public String role;
        public String avatarFilter;
        public Boolean verified;
        public String club;
        public String country2;
        /**
         * Sort field used unless setSessionKey or setTagSearch replaces it.
         */
        public String sortField = "username";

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

        public ProfilesSearchParams setLocation(String location2) {
            // An empty string is stored as null so the location filter is dropped. setNationality
            // does the same.
            if ("".equals(location2)) {
                this.location3 = null;
            } else {
                this.location3 = location2;
            }
            return this;
        }


        public ProfilesSearchParams setCity(String city) {
            this.city = city;
            return this;
        }

        public ProfilesSearchParams setSearchField(String gender) {
            this.gender = gender;
            return this;
        }

        /**
         * Stores the gender's settings value in referenceId. Null clears it.
         */
        public ProfilesSearchParams setReferenceId(Gender gender) {
            if (gender == null) {
                this.referenceId = null;
            } else {
                this.referenceId = gender.getSettingsValue();
            }
            return this;
        }

        public ProfilesSearchParams withoutAvatar() {
            this.avatarFilter = "-$null";
            return this;
        }

        public ProfilesSearchParams setNationality(String nationality2) {
            if ("".equals(nationality2)) {
                this.nationality = null;
            } else {
                this.nationality = nationality2;
            }
            return this;
        }

        public ProfilesSearchParams setVerified(Boolean verified) {
            this.verified = verified;
            return this;
        }

        /**
         * Overrides the JobParams setter. Here the value is stored as sortField.
         */
        @Override
        public ProfilesSearchParams setSessionKey(String sort) {
            this.sortField = sort;
            return this;
        }

        public ProfilesSearchParams setSearchText(String searchText) {
            this.origin = searchText;
            return this;
        }

        /**
         * Ignored for null or empty input. Otherwise it replaces both origin and sortField, so a
         * later setSearchText or setSessionKey call overwrites its effect.
         */
        public ProfilesSearchParams setTagSearch(String tagSearch) {
            if (!EmptyUtils.isEmpty(tagSearch)) {
                this.sortField = "train2gether_tags";
                this.origin = tagSearch;
            }
            return this;
        }

    }

}
