/*
 * Result holder for GetVacationJob, typed to Vacation and keyed only by the event id.
 */
package de.lorletec.core.jobs.vacations;

import de.lorletec.core.model.vacation.Vacation;
import app.network.PermissionCheck;

public class GetVacationLoader extends PermissionCheck<Vacation> {

    public GetVacationLoader(String eventId) {
        super(eventId);
    }

}
