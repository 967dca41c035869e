/*
 * PermissionCheck typed with a Profile list, forwarding its int and string arguments to the
 * superclass constructor.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.user.Profile;

import java.util.List;

public class ProfileListRequest extends PermissionCheck<List<Profile>> {

    public ProfileListRequest(int page, String sessionKey) {
        super(page, sessionKey);
    }
}
