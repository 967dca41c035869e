/*
 * Fetches one vacation by id, passing select and include unchanged to the service, and returns it
 * converted from a VacationPost to a Vacation.
 */
package de.lorletec.core.jobs.vacations;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.vacation.Vacation;
import de.lorletec.core.model.vacation.VacationPost;
import app.network.PermissionCheck;

public class GetVacationJob extends BaseJob<Vacation> {

    protected transient ProfileService profileService;

    private String id, select, include;

    public GetVacationJob(String id, String select, String include, String eventId) {
        super(eventId);
        this.id = id;
        this.select = select;
        this.include = include;
    }

    @Override
    protected PermissionCheck<Vacation> createResultHolder() {
        return new GetVacationLoader(eventId);
    }

    @Override
    protected Vacation loadResult() {
        VacationPost post = profileService.getVacation(id, select, include);
        if (post == null) {
            // nothing found: no result is published
            publishResult = false;
            return null;
        } else {
            // A found post is wrapped in a new Vacation, and the post itself is not returned.
            return new Vacation(post);
        }
    }
}
