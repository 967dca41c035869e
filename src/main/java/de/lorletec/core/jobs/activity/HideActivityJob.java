/*
 * Hides one post through the activity service. No value is returned; the VoidRequest tagged with
 * the event id signals that the job has finished.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import app.network.PermissionCheck;
import app.requests.VoidRequest;

public class HideActivityJob extends BaseJob<Void> {
    /**
     * Assigned from outside before the job runs.
     */
    protected transient ActivityService activityService;

    private final String postId;

    public HideActivityJob(String postId, String independentId) {
        super(independentId);
        this.postId = postId;
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new VoidRequest(eventId);
    }

    @Override
    protected Void loadResult() {
        activityService.hide(postId);
        return null;
    }
}
