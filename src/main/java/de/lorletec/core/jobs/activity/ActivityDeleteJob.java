/*
 * Deletes a user activity on the server as a background job. The job is set up either from
 * ActivityDeleteJobParams, built with create, the chained setters and build, or through the
 * deprecated constructors that hold an ActivityRequest. createResultHolder and loadResult both
 * test jobParams first and fall back to activityRequest, so these two paths stay separate. The
 * result holder carries the activity category when one is known, so a listener can tell which kind
 * of activity changed.
 */
package de.lorletec.core.jobs.activity;

import activity.ActivityCategory;
import types.ActivityType2;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import app.network.PermissionCheck;
import app.requests.UserActivityUpdateRequest;

public class ActivityDeleteJob extends BaseJob<Void> {
    /**
     * Assigned from outside this class; loadResult dereferences it, so it must be set before the
     * job runs.
     */
    ActivityService activityService;

    private ActivityApi.ActivityRequest activityRequest;


    public static ActivityDeleteJobParams create(String independentId) {
        return new ActivityDeleteJobParams(independentId);
    }

    @Deprecated
    public ActivityDeleteJob(ActivityApi.ActivityRequest activityRequest, String independentId) {
        super(independentId);
        this.activityRequest = activityRequest;
    }

    @Deprecated
    public ActivityDeleteJob(ActivityType2 objectType, String id, ActivityCategory type, String independentId) {
        super(independentId);
        this.activityRequest = new ActivityApi.ActivityRequest(objectType, id, type);
    }

    public ActivityDeleteJob(ActivityDeleteJobParams params) {
        super(params);
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        // The params path reports an update without a category.
        if (jobParams != null) {
            return new UserActivityUpdateRequest(eventId);
        }
        // A request without an API type is reported as a COMMENT update, so listeners still
        // receive a category.
        if (activityRequest.getActivityApiType() == null) {
            return new UserActivityUpdateRequest(ActivityCategory.COMMENT, eventId);
        }
        return new UserActivityUpdateRequest(activityRequest.getActivityApiType(), eventId);
    }

    @Override
    protected Void loadResult() {
        if (jobParams != null) {
            ActivityDeleteJobParams gp = (ActivityDeleteJobParams) jobParams;
            // On the params path the object type's API value is sent together with the locale from
            // the base params.
            activityService.delete(gp.objectType.getApiValue(), gp.locale);
        } else {
            // The deprecated path hands the whole request to the service.
            activityService.delete(activityRequest);
        }
        return null;
    }

    /**
     * Fluent builder: each setter returns this so calls can be chained, and build wraps the
     * finished params in a new job.
     */
    public static class ActivityDeleteJobParams extends JobParams {

        public boolean includeFlags;
        public ActivityType2 objectType;
        public int limit2;

        public ActivityDeleteJobParams(String independentId) {
            super(independentId);
        }

        @Override
        public ActivityDeleteJob build() {
            return new ActivityDeleteJob(this);
        }

        public ActivityDeleteJobParams setLimit(int limit) {
            this.limit2 = limit;
            return this;
        }

        public ActivityDeleteJobParams setIncludeFlags(boolean includeFlags) {
            this.includeFlags = includeFlags;
            return this;
        }

        public ActivityDeleteJobParams setObjectType(ActivityType2 objectType) {
            this.objectType = objectType;
            return this;
        }
    }
}
