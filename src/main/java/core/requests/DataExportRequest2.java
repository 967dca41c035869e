package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.user.DataExportRequest;

/**
 * A request with only a session key, typed with a single DataExportRequest model.
 */
public class DataExportRequest2 extends PermissionCheck<DataExportRequest> {
    public DataExportRequest2(String sessionKey) {
        super(sessionKey);
    }
}
