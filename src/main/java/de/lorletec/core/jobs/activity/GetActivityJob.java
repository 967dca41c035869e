/*
 * Loads a single user activity described by an ActivityRequest and publishes it through a
 * UserActivityItemRequest tagged with the event id.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import app.network.PermissionCheck;
import app.requests.UserActivityItemRequest;

public class GetActivityJob extends BaseJob<UserActivity> {
    /**
     * Assigned from outside before the job runs.
     */
    protected transient ActivityService activityService;

    private final ActivityApi.ActivityRequest activityRequest;

    public GetActivityJob(ActivityApi.ActivityRequest activityRequest, String independentId) {
        super(independentId);
        this.activityRequest = activityRequest;
    }

    @Override
    protected PermissionCheck<UserActivity> createResultHolder() {
        return new UserActivityItemRequest(eventId);
    }

    @Override
    protected UserActivity loadResult() {
        // Whatever the service returns, null included, becomes the published result.
        return activityService.get(activityRequest);
    }
}
