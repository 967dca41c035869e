package de.lorletec.core.jobs.profile;

import app.network.PermissionCheck;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.DataExportRequest;
import core.requests.ExportUserDataRequest;

/**
 * Request data export
 */

public class DataExportJob extends BaseJob<DataExportRequest> {

    /**
     * Transient, so serialization does not keep it. It must be set again before loadResult runs.
     */
    transient
    ProfileService profileService;

    public DataExportJob(String eventId) {
        super(eventId);
    }

    @Override
    protected PermissionCheck<DataExportRequest> createResultHolder() {
        return new ExportUserDataRequest(eventId);
    }

    @Override
    protected DataExportRequest loadResult() {
        return profileService.requestExportUserData();
    }
}
