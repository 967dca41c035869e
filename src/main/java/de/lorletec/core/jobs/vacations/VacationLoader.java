/*
 * Result holder typed to Vacation and keyed only by the event id; CreateVacationJob returns it.
 */
package de.lorletec.core.jobs.vacations;

import de.lorletec.core.model.vacation.Vacation;
import app.network.PermissionCheck;

public class VacationLoader extends PermissionCheck<Vacation> {

    public VacationLoader(String eventId) {
        super(eventId);
    }

}
