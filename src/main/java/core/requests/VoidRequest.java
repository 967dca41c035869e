/*
 * PermissionCheck typed with Void, passing its one string argument upward.
 */
package core.requests;

import app.network.PermissionCheck;

public class VoidRequest extends PermissionCheck<Void> {

    public VoidRequest(String sessionKey) {
        super(sessionKey);
    }
}
