/*
 * PermissionCheck typed with a Profile list, built from one string passed to the superclass; it
 * declares no fields.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.user.Profile;

import java.util.List;

public class ProfileListByNameRequest extends PermissionCheck<List<Profile>> {
    public ProfileListByNameRequest(String sessionKey) {
        super(sessionKey);
    }
}
