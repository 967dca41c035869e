/*
 * PermissionCheck typed with a String list, passing one string upward.
 */
package core.requests;

import app.network.PermissionCheck;

import java.util.List;

public class StringListRequest extends PermissionCheck<List<String>> {

    public StringListRequest(String pk) {
        super(pk);
    }
}
