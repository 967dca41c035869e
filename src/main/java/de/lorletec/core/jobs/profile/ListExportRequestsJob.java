/*
 * Fetches the user's list of data export requests from the profile service and returns it through
 * a DataExportListRequest keyed by eventId. profileService is transient and called directly in
 * loadResult, so it must be assigned before the job runs.
 */
package de.lorletec.core.jobs.profile;

import app.network.PermissionCheck;
import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.user.DataExportRequest;
import core.requests.DataExportListRequest;

import java.util.List;

public class ListExportRequestsJob extends BaseJob<List<DataExportRequest>> {

    transient ProfileService profileService;

    public ListExportRequestsJob(String loginToken) {
        super(loginToken);
    }

    @Override
    protected PermissionCheck<List<DataExportRequest>> createResultHolder() {
        return new DataExportListRequest(eventId);
    }

    @Override
    protected List<DataExportRequest> loadResult() {
        return profileService.getRequestsExportUserData();
    }
}
