/*
 * Downloads one user data export, identified by requestId, and writes the response data into the
 * given file. The same file is passed to the FileUploadRequest result holder together with
 * eventId. That makes the file both the write target and what the result refers to.
 */
package de.lorletec.core.jobs.profile;

import app.feed2.AppUtils;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.jobs.BaseJob;
import app.network.PermissionCheck;
import core.requests.FileUploadRequest;

import java.io.File;

public class DownloadExportDataJob extends BaseJob<Void> {

    ProfileApi profileService;

    private String requestId;
    private File file;

    public DownloadExportDataJob(String requestId, File file, String loginToken) {
        super(loginToken);
        this.file = file;
        this.requestId = requestId;
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new FileUploadRequest(file, eventId);
    }

    @Override
    protected Void loadResult() {
        // Returns null, so the written file is the only outcome. profileService must be set by
        // DownloadExportDataJobInjector before this runs.
        AppUtils.writeResponseToFile(profileService.downloadExportUserData(requestId).data, file);
        return null;
    }
}
