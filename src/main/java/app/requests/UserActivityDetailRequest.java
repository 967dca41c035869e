/*
 * Types PermissionCheck to one UserActivity, passing the given id to the superclass.
 */
package app.requests;

import de.lorletec.core.model.useractivity.UserActivity;
import app.network.PermissionCheck;

public class UserActivityDetailRequest extends PermissionCheck<UserActivity> {
    public UserActivityDetailRequest(String id) {
        super(id);
    }
}
