/*
 * PermissionCheck typed with a UserActivity list, forwarding the int mode and the string to the
 * superclass constructor.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

public class UserActivityHistoryRequest extends PermissionCheck<List<UserActivity>> {

    public UserActivityHistoryRequest(int mode, String pk) {
        super(mode, pk);
    }
}
