/*
 * Deletes one vacation by id on the server and then from UserDataRepository, and reports through a
 * DeleteVacationLoader with no result value.
 */
package de.lorletec.core.jobs.vacations;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import app.network.PermissionCheck;
import app.session.UserDataRepository;

public class DeleteVacationJob extends BaseJob<Void> {

    private String vacationId;

    protected transient ProfileService profileService;

    public DeleteVacationJob(String vacationId, String eventId) {
        super(eventId);
        this.vacationId = vacationId;
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new DeleteVacationLoader(eventId);
    }

    @Override
    protected Void loadResult() {
        profileService.deleteVacation(vacationId);
        // The local copy is removed only after the remote call returns; if that call throws, this
        // line is never reached.
        UserDataRepository.deleteVacation(vacationId);
        return null;
    }
}
