/*
 * Result holder for UpdateVacationJob, typed to the updated Vacation and keyed only by the event
 * id.
 */
package de.lorletec.core.jobs.vacations;

import de.lorletec.core.model.vacation.Vacation;
import app.network.PermissionCheck;

public class UpdateVacationLoader extends PermissionCheck<Vacation> {

    public UpdateVacationLoader(String eventId) {
        super(eventId);
    }

}
