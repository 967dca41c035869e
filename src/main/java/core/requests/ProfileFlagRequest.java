/*
 * PermissionCheck typed with Profile. The public Boolean flag is boxed, so it starts null rather
 * than false.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.user.Profile;

public class ProfileFlagRequest extends PermissionCheck<Profile> {

    public Boolean flag;

    public ProfileFlagRequest(String sessionKey) {
        super(sessionKey);
    }
}
