/*
 * PermissionCheck typed with a single Profile, passing one string to the superclass.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.user.Profile;

public class ProfileRequest extends PermissionCheck<Profile> {

    public ProfileRequest(String sessionKey) {
        super(sessionKey);
    }
}
