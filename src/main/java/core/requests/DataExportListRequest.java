/*
 * PermissionCheck typed with a DataExportRequest list, built from one string passed to the
 * superclass.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.user.DataExportRequest;

import java.util.List;

public class DataExportListRequest extends PermissionCheck<List<DataExportRequest>> {
    public DataExportListRequest(String sessionKey) {
        super(sessionKey);
    }
}
