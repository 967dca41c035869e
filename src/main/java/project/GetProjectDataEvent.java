package project;

import de.lorletec.api.model.ProjectSettingsLoadResult;

import app.network.PermissionCheck;

/**
 * Result of the job that loads the selected project's data and settings (ProjectSettingsJob).
 */
public class GetProjectDataEvent extends PermissionCheck<ProjectSettingsLoadResult> {

    public GetProjectDataEvent(String eventId) {
        super(eventId);
    }
}
