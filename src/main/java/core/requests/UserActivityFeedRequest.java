/*
 * PermissionCheck typed with a UserActivity list, forwarding its int and string constructor
 * arguments unchanged to the superclass.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

public class UserActivityFeedRequest extends PermissionCheck<List<UserActivity>> {

    public UserActivityFeedRequest(int page, String eventId) {
        super(page, eventId);
    }
}
