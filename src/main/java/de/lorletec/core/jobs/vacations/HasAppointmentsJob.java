/*
 * Answers whether a vacation has any appointments. The vacation id set on HasAppointmentsParams is
 * sent to CourseApi.getAppointments, and the result is true exactly when EmptyUtils reports the
 * returned list as non-empty. The answer is reported through HasAppointmentsLoader.
 */
package de.lorletec.core.jobs.vacations;

import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.jobs.BaseJob;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;

import java.util.List;

public class HasAppointmentsJob extends BaseJob<Boolean> {

    CourseApi api;

    public HasAppointmentsJob(HasAppointmentsParams jobParams) {
        super(jobParams);
    }

    public static HasAppointmentsParams paramsFor(String eventId) {
        return new HasAppointmentsParams(eventId);
    }

    public static class HasAppointmentsParams extends de.lorletec.core.jobs.JobParams {

        public String vacationId;

        public HasAppointmentsParams(String eventId) {
            super(eventId);
        }

        @Override
        public HasAppointmentsJob build() {
            return new HasAppointmentsJob(this);
        }

        public HasAppointmentsParams setVacationId(String vacationId) {
            this.vacationId = vacationId;
            return this;
        }
    }

    public static class HasAppointmentsLoader extends PermissionCheck<Boolean> {

        public HasAppointmentsLoader(String eventId) {
            super(eventId);
        }
    }

    @Override
    protected PermissionCheck<Boolean> createResultHolder() {
        return new HasAppointmentsLoader(eventId);
    }

    @Override
    protected Boolean loadResult() {
        HasAppointmentsParams params = (HasAppointmentsParams) jobParams;

        // Only emptiness is checked, so the element type is left as a wildcard.
        List<?> appointments = api.getAppointments(params.vacationId).data;
        // The negated boolean is autoboxed, so the result is never null: an empty list gives
        // false, and one or more entries give true.
        return !EmptyUtils.isEmpty(appointments);
    }
}
