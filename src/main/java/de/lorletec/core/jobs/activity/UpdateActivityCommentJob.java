/*
 * Replaces the comment text of one activity by sending a comment patch to the activity service.
 * The service's Boolean answer is published through a BooleanRequest tagged with the event id.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import app.network.PermissionCheck;
import app.requests.BooleanRequest;

public class UpdateActivityCommentJob extends BaseJob<Boolean> {
    /**
     * Assigned from outside before loadResult runs.
     */
    protected transient ActivityService activityService;

    private String id;
    private String value;

    public UpdateActivityCommentJob(String id, String value, String independentId) {
        super(independentId);
        this.id = id;
        this.value = value;
    }

    @Override
    protected PermissionCheck<Boolean> createResultHolder() {
        return new BooleanRequest(eventId);
    }

    @Override
    protected Boolean loadResult() {
        // Only the comment field is patched; the value is passed through unchanged.
        return activityService.updateActivity(id, ActivityApi.ActivityPatchBody.patchComment(value));
    }
}
