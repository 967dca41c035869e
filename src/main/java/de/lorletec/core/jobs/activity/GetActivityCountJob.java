/*
 * Asks the activity service how many activities of one category exist for an object of a given
 * type and id. The number is published through an IntegerRequest tagged with the event id.
 */
package de.lorletec.core.jobs.activity;

import activity.ActivityCategory;
import types.ActivityType2;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import app.network.PermissionCheck;
import app.requests.IntegerRequest;

public class GetActivityCountJob extends BaseJob<Integer> {
    /**
     * Transient and assigned from outside; loadResult fails if it is still unset.
     */
    protected transient ActivityService activityService;

    private ActivityCategory activityType;
    private ActivityType2 objectType;
    private String id;

    public GetActivityCountJob(ActivityType2 objectType, ActivityCategory activityType, String id, String independentId) {
        super(independentId);
        this.activityType = activityType;
        this.objectType = objectType;
        this.id = id;
    }

    @Override
    protected PermissionCheck<Integer> createResultHolder() {
        return new IntegerRequest(eventId);
    }

    @Override
    protected Integer loadResult() {
        // The argument order is object type, activity category, id, which differs from the
        // constructor's order.
        return activityService.getCount(objectType, activityType, id);
    }
}
