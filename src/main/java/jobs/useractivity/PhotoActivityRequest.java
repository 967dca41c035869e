/*
 * Result holder for PhotoActivityJob that passes page and event id straight to PermissionCheck.
 */
package jobs.useractivity;

import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

import app.network.PermissionCheck;

public class PhotoActivityRequest extends PermissionCheck<List<UserActivity>> {

    public PhotoActivityRequest(int page, String eventId) {
        super(page, eventId);
    }
}
