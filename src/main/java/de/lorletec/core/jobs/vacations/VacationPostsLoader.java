/*
 * Result holder for a list of VacationPost objects, keyed only by the event id; FutureVacationsJob
 * returns it.
 */
package de.lorletec.core.jobs.vacations;

import de.lorletec.core.model.vacation.VacationPost;
import app.network.PermissionCheck;

import java.util.List;

public class VacationPostsLoader extends PermissionCheck<List<VacationPost>> {

    public VacationPostsLoader(String eventId) {
        super(eventId);
    }
}
