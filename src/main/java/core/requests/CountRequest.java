/*
 * PermissionCheck typed with Integer, passing its one string to the superclass.
 */
package core.requests;

import app.network.PermissionCheck;

public class CountRequest extends PermissionCheck<Integer> {

    public CountRequest(String pk) {
        super(pk);
    }
}
