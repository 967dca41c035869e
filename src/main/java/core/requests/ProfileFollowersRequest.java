/*
 * PermissionCheck typed with a Profile list, forwarding the int and string constructor arguments
 * unchanged to the superclass.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.user.Profile;

import java.util.List;

public class ProfileFollowersRequest extends PermissionCheck<List<Profile>> {

    public ProfileFollowersRequest(int page, String eventId) {
        super(page, eventId);
    }
}
