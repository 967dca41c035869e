/*
 * PermissionCheck typed with a single UserActivity, passing one string to the superclass
 * constructor.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.useractivity.UserActivity;

public class UserActivityRequest extends PermissionCheck<UserActivity> {

    public UserActivityRequest(String sessionKey) {
        super(sessionKey);
    }
}
