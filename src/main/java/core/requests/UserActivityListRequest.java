/*
 * PermissionCheck typed with a UserActivity list, with two constructors: one passes an int and a
 * string upward, the other only a string.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

public class UserActivityListRequest extends PermissionCheck<List<UserActivity>> {

    public UserActivityListRequest(int page, String sessionKey) {
        super(page, sessionKey);
    }

    public UserActivityListRequest(String pk) {
        super(pk);
    }
}
