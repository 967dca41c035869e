/*
 * PermissionCheck typed with Integer, passing its one string argument upward.
 */
package core.requests;

import app.network.PermissionCheck;

public class UnreadCountRequest extends PermissionCheck<Integer> {

    public UnreadCountRequest(String pk) {
        super(pk);
    }
}
