/*
 * Request with an Integer result, identified only by requestId.
 */
package ui;

import app.network.PermissionCheck;

public class UnreadCountRequest extends PermissionCheck<Integer> {
    public UnreadCountRequest(String requestId) {
        super(requestId);
    }
}
