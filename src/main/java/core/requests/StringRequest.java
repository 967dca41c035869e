/*
 * PermissionCheck typed with String, passing its one string argument upward.
 */
package core.requests;

import app.network.PermissionCheck;

public class StringRequest extends PermissionCheck<String> {

    public StringRequest(String sessionKey) {
        super(sessionKey);
    }
}
