/*
 * PermissionCheck typed with a single DataExportRequest, built from one string passed to the
 * superclass.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.user.DataExportRequest;

public class ExportUserDataRequest extends PermissionCheck<DataExportRequest> {
    public ExportUserDataRequest(String sessionKey) {
        super(sessionKey);
    }
}
