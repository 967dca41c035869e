/*
 * Fetches the user's last workouts and keeps only the first program, or null when there are none.
 */
package de.lorletec.core.jobs.profile;

import app.network.PermissionCheck;
import app.progress.TrainingProgram;
import app.session.UserSession;
import app.ui.EmptyUtils;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;

import java.util.List;

public class LastWorkoutJob extends BaseJob<TrainingProgram> {

    UserSession settings;
    ProfileApi api;

    public LastWorkoutJob(String eventId) {
        super(eventId);
    }

    @Override
    protected PermissionCheck<TrainingProgram> createResultHolder() {
        return new LastWorkoutPage(eventId);
    }

    @Override
    protected TrainingProgram loadResult() {
        // The flag is TRUE for a company-fitness session and null otherwise, never FALSE.
        Boolean fitness = settings.hasFnCompanyFitness() ? Boolean.TRUE : null;
        List<TrainingProgram> programs = api.getLastWorkout(fitness).data;
        // we need only the first
        if (EmptyUtils.isEmpty(programs)) {
            return null;
        }
        return programs.get(0);
    }

    public static class LastWorkoutPage extends PermissionCheck<TrainingProgram> {

        public LastWorkoutPage(String eventId) {
            super(eventId);
        }
    }
}
