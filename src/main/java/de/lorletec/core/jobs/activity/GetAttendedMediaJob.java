/*
 * Loads one page of activities for the media attended at a poi, using the page and limit held by
 * BaseJob. The result is published through a UserActivityFeedRequest carrying the page.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import app.network.PermissionCheck;
import app.requests.UserActivityFeedRequest;

import java.util.List;

public class GetAttendedMediaJob extends BaseJob<List<UserActivity>> {
    /**
     * Assigned from outside before loadResult runs.
     */
    protected transient ActivityService activityService;
    private String poi;

    @Override
    protected PermissionCheck<List<UserActivity>> createResultHolder() {
        return new UserActivityFeedRequest(page, eventId);
    }

    @Override
    protected List<UserActivity> loadResult() {
        return activityService.getAttendedMedia(poi, page, limit);
    }
}
