/*
 * Creates a vacation through the profile service and keeps the returned vacation locally. Callers
 * fill a CreateVacationParams from paramsFor, may attach a VacationPost with setPost, and then
 * call build(). build() first assembles a Vacation from the trip fields into the params' output
 * field. loadResult then passes the params to the service. If BaseLorleTecApp.isFitnessApp() is
 * true, it updates the returned vacation from the post; otherwise it saves it with saveClean.
 */
package de.lorletec.core.jobs.vacations;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.vacation.Vacation;
import de.lorletec.core.model.vacation.VacationPost;
import app.network.PermissionCheck;

import java.util.ArrayList;
import java.util.Date;

public class CreateVacationJob extends BaseJob<Vacation> {

    protected transient ProfileService profileService;

    public CreateVacationJob(CreateVacationParams jobParams) {
        super(jobParams);
    }

    public static CreateVacationParams paramsFor(String eventId) {
        return new CreateVacationParams(eventId);
    }

    public static class CreateVacationParams extends JobParams {

        public String destination;
        public Date tripStart, tripEnd;
        public String title;
        public ArrayList<String> poiIds;
        public VacationPost post;

        // OUT
        public Vacation vacation;

        public CreateVacationParams(String eventId) {
            super(eventId);
        }

        @Override
        public CreateVacationJob build() {
            // Reads destination, the dates, title and poiIds at this moment, so they must be set
            // before build() is called.
            vacation = new Vacation(destination, tripStart, tripEnd, title, poiIds);
            return new CreateVacationJob(this);
        }

        public CreateVacationParams setPost(VacationPost post) {
            this.post = post;
            return this;
        }
    }

    @Override
    protected PermissionCheck<Vacation> createResultHolder() {
        return new VacationLoader(eventId);
    }

    @Override
    protected Vacation loadResult() {
        CreateVacationParams params = (CreateVacationParams) jobParams;
        if (params.post != null) {
            // The app project is written onto the post before the service call, so the params
            // handed to createVacation already carry it.
            params.post.project = AuthService.getAppProject(prefs.getAppPreferences());
        }
        Vacation vacation = profileService.createVacation(params);
        // A null vacation from the service is returned as it is, with no update or save.
        if (BaseLorleTecApp.isFitnessApp()) {
            if (vacation != null) {
                vacation.updateFromSource(params.post);
            }
        } else if (vacation != null) {
            vacation.saveClean();
        }
        return vacation;
    }
}
