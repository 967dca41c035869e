/*
 * Sends a patch that sets a routine profile's status to "active" or "inactive" and returns the
 * profile from the response data. The boolean comes from StatusParams.setActive, and the inherited
 * locale value is the first argument of updateRoutineProfile. BaseJob wraps the result in a
 * StatusResult. The api field must be injected before loadResult runs.
 */
package de.lorletec.core.jobs.routines;

import de.lorletec.api.modelnoproguard.routine.RoutineProfile;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.PatchModel;

import app.network.PermissionCheck;

import okhttp3.RequestBody;

/**
 * Updates the status of a routine profile
 */
public class UpdateRoutineProfileStatusJob extends BaseJob<RoutineProfile> {

    public static class StatusParams extends de.lorletec.core.jobs.JobParams {
        public StatusParams(String publisher) {
            super(publisher);
        }

        /**
         * Defaults to false, so a job built without setActive sends "inactive".
         */
        public boolean active;

        @Override
        public UpdateRoutineProfileStatusJob build() {
            return new UpdateRoutineProfileStatusJob(this);
        }

        public StatusParams setActive(boolean active) {
            this.active = active;
            return this;
        }
    }

    public static class StatusResult extends PermissionCheck<RoutineProfile> {
        public StatusResult(String publisher) {
            super(publisher);
        }
    }

    ProfileApi api;

    public static StatusParams createParams(String publisher) {
        return new StatusParams(publisher);
    }

    public UpdateRoutineProfileStatusJob(StatusParams params) {
        super(params);
    }

    @Override
    protected RoutineProfile loadResult() {
        // For example, setActive(true) produces a patch of "status" to "active", and false
        // produces "inactive".
        RequestBody patchModel = PatchModel.update("status",
            ((StatusParams) jobParams).active ? "active" : "inactive");
        return api.updateRoutineProfile(jobParams.locale, patchModel).data;
    }

    @Override
    protected PermissionCheck<RoutineProfile> createResultHolder() {
        // Hands eventId to the constructor parameter named publisher.
        return new StatusResult(eventId);
    }
}
