/*
 * Loads a single user activity, in one of two modes. The String constructor fetches the activity
 * with the id it is given. The params path fetches by the params and can follow a chain of "act:"
 * targets to the last activity in it. That final activity is published directly, and when it has
 * comments a ProfileStreamJob is queued to load them.
 */
package de.lorletec.core.jobs.activity;

import androidx.annotation.Keep;

import app.image.ImageConfig;
import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.jobs.profile.ProfileStreamJob;
import de.lorletec.core.model.useractivity.UserActivity;
import app.network.PermissionCheck;
import app.requests.UserActivityDetailRequest;
import app.ui.EmptyUtils;

import java.util.ArrayList;

public class GetActivityByIdJob extends BaseJob<UserActivity> {

    ActivityService activityService;

    /**
     * Set only by the (id, eventId) constructor and read only when the job was not built from
     * params.
     */
    private String userActivityId;

    @Keep
    public GetActivityByIdJob(GetActivityByIdParams params) {
        super(params);
    }

    public static GetActivityByIdParams newParams(String eventId) {
        return new GetActivityByIdParams(eventId);
    }

    @Override
    protected PermissionCheck<UserActivity> createResultHolder() {
        return new UserActivityDetailRequest(eventId);
    }

    public GetActivityByIdJob(String id, String eventId) {
        super(eventId);
        this.userActivityId = id;
    }

    @Override
    protected UserActivity loadResult() {
        if (jobParams != null) {
            GetActivityByIdParams p = (GetActivityByIdParams) jobParams;
            // get the current activity
            UserActivity ua = activityService.getById(p);
            // Without follow mode the fetched activity becomes the normal job result.
            if (!p.followTargets) {
                return ua;
            }
            // follow the chain of activities to find out if we have a leaf
            while (!EmptyUtils.isEmpty(ua.getTargetId()) && ua.getTargetId().startsWith("act:")) {
                // p and jobParams are the same object, so overwriting locale makes the next
                // getById(p) fetch the target activity. For example, a target of "act:42" causes a
                // second fetch, and the loop stops at the first activity whose target is empty or
                // lacks the prefix.
                jobParams.locale = ua.getTargetId();
                ua = activityService.getById(p);
            }
            // publish the latest activity
            publishData(ua);
            // The leaf was already published above, so publishResult is turned off and the null
            // returned below is not sent as a second result.
            publishResult = false;
            //noinspection ConstantConditions
            if (ua.getCommentCount() > 0) {
                ArrayList<String> ids = new ArrayList<>(1);
                ids.add(ua.getId());
                ImageConfig config = p.callback;
                // The sizes come from the params' callback ImageConfig, and the job is queued
                // under the same eventId so its data goes to the same listener.
                jobManager.addJob(new ProfileStreamJob(ids, config.contentSize, config.avatarSize, eventId));
            }
            return null;
        }
        return activityService.getById(userActivityId);
    }

    public static class GetActivityByIdParams extends JobParams<GetActivityByIdJob> {
        public boolean followTargets;

        public GetActivityByIdParams(String eventId) {
            super(eventId);
        }

        @Override
        public GetActivityByIdJob build() {
            return new GetActivityByIdJob(this);
        }

        public GetActivityByIdParams enableFollowTargets() {
            followTargets = true;
            return this;
        }
    }
}
