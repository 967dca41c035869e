/*
 * Job that changes the RSVP status of one activity by sending a status patch through the activity
 * service, and reports the Boolean outcome via a FlagRequest tagged with the RSVP category and
 * event id.
 */
package de.lorletec.core.jobs.news;

import activity.ActivityCategory;
import app.network.PermissionCheck;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;
import news.FlagRequest;

public class UpdateRsvpJob extends BaseJob<Boolean> {

    protected transient ActivityService activityService;

    private String id;
    private UserActivity.StatusEventRsvp status;

    public UpdateRsvpJob(String id, UserActivity.StatusEventRsvp status, String eventId) {
        super(eventId);
        this.id = id;
        this.status = status;
    }

    @Override
    protected PermissionCheck<Boolean> createResultHolder() {
        return new FlagRequest(ActivityCategory.RSVP, eventId);
    }

    @Override
    protected Boolean loadResult() {
        // A null status sends nothing and reports false; otherwise the status's toString value
        // becomes the patch body and the service's answer is returned.
        if (status != null) {
            ActivityApi.ActivityPatchBody body = ActivityApi.ActivityPatchBody.patchStatus(status.toString());
            return activityService.updateActivity(id, body);
        }
        return false;
    }

}
