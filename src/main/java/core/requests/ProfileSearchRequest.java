/*
 * PermissionCheck typed with a Profile list, passing the int and string arguments straight to the
 * superclass.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.user.Profile;

import java.util.List;

public class ProfileSearchRequest extends PermissionCheck<List<Profile>> {

    public ProfileSearchRequest(int page, String eventId) {
        super(page, eventId);
    }
}
