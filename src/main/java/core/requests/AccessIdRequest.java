/*
 * PermissionCheck typed with AccessId, built from one string, plus a public mutable int mode.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.user.AccessId;

public class AccessIdRequest extends PermissionCheck<AccessId> {

    public int mode;

    public AccessIdRequest(String sessionKey) {
        super(sessionKey);
    }
}
