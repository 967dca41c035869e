/*
 * Fetches a page of user activities. A job built from ActivityListParams passes those params to
 * the service, except that a RATE query asks for a single activity and wraps it in a list. The
 * legacy constructor instead takes an ActivityRequest, sorts newest-updated first and turns on
 * flags. That path then asks for ratings or for a list, depending on the request's category.
 * Results are published through a UserActivityListRequest carrying the page.
 */
package de.lorletec.core.jobs.activity;

import activity.ActivityCategory;
import types.ActivityType2;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.useractivity.UserActivity;
import app.network.PermissionCheck;
import app.requests.UserActivityListRequest;
import sorting.SortOrder;

import java.util.Collections;
import java.util.List;

public class GetActivitiesJob extends BaseJob<List<UserActivity>> {
    /**
     * Transient and assigned from outside; it must be set before loadResult runs.
     */
    protected transient ActivityService activityService;

    private ActivityApi.ActivityRequest activityRequest;
    private String sortField;

    /**
     * Set to true only by the legacy constructor; the params path does not read it.
     */
    private boolean includeFlags;


    public static ActivityListParams create(String independentId) {
        return new ActivityListParams(independentId);
    }

    public GetActivitiesJob(ActivityApi.ActivityRequest activityRequest, Integer page, Integer limit, String independentId) {
        super(page, limit, independentId);
        this.activityRequest = activityRequest;
        includeFlags = true;
        // The legacy path always sorts by most recently updated, using the enum's string value.
        sortField = SortOrder.UPDATED_DESC.getValue();

    }

    public GetActivitiesJob(ActivityListParams params) {
        super(params);
    }

    @Override
    protected PermissionCheck<List<UserActivity>> createResultHolder() {
        return new UserActivityListRequest(page, eventId);
    }

    @Override
    protected List<UserActivity> loadResult() {
        // Params take precedence over activityRequest whenever both could be present.
        if (jobParams != null) {
            ActivityListParams gp = (ActivityListParams) jobParams;
            // A RATE query yields at most one activity. It is wrapped so the caller gets a
            // one-element list, whose entry is null when there is none.
            if (gp.activityType == ActivityCategory.RATE) {
                UserActivity activity = activityService.getActivity(gp);
                return Collections.singletonList(activity);
            }
            // Every other category hands the full params object to the service.
            return activityService.getActivities(gp);
        }
        // A RATINGS request goes to getRatings whatever includeFlags holds.
        if (activityRequest.getActivityApiType() == ActivityCategory.RATINGS)
            return activityService.getRatings(activityRequest, page, limit, sortField);
        // Both list calls get the same request, page, limit and sort; only the flag handling
        // differs.
        return includeFlags ? activityService.getListWithFlags(activityRequest, page, limit, sortField) : activityService.getListWithoutFlags(activityRequest, page, limit, sortField);
    }

    /**
     * Public query fields, where null means not set; the setters return this for chaining and
     * build creates the job.
     */
    public static class ActivityListParams extends JobParams {
        public ActivityCategory activityType;
        public ActivityType2 objectType;
        public String sortOrder;
        public String searchQuery;
        public String profileId;
        public String targetId;
        public String parentId;
        public String poiId;
        public Boolean hasFilter;

        public ActivityListParams() {
        }

        public ActivityListParams(String independentId) {
            super(independentId);
        }

        @Override
        public GetActivitiesJob build() {
            return new GetActivitiesJob(this);
        }

        public ActivityListParams setObjectType(ActivityType2 objectType) {
            this.objectType = objectType;
            return this;
        }

        public ActivityListParams setHasFilter(boolean hasFilter) {
            // Only true is stored, so passing false leaves the field as it was (null on a fresh
            // instance); once set, the filter cannot be switched back to false here.
            if (hasFilter) {
                this.hasFilter = hasFilter;
            }
            return this;
        }

        public ActivityListParams setSearchQuery(String searchQuery) {
            this.searchQuery = searchQuery;
            return this;
        }

        /**
         * Overrides the base setter so the chain keeps this subtype.
         */
        @Override
        public ActivityListParams setSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public ActivityListParams setActivityType(ActivityCategory activityType) {
            this.activityType = activityType;
            return this;
        }

        /**
         * The owner whose activity is asked for (a rating's author).
         */
        public ActivityListParams setProfileId(String profileId) {
            this.profileId = profileId;
            return this;
        }

    }
}
