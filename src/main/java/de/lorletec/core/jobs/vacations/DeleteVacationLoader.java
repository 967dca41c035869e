/*
 * Result holder for vacation deletions, carrying only the event id.
 */
package de.lorletec.core.jobs.vacations;

import app.network.PermissionCheck;

public class DeleteVacationLoader extends PermissionCheck<Void> {

    public DeleteVacationLoader(String eventId) {
        super(eventId);
    }

}
