/*
 * PermissionCheck typed with Avatar, passing its one string to the superclass constructor.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.media.Avatar;

public class AvatarRequest extends PermissionCheck<Avatar> {
    public AvatarRequest(String sessionKey) {
        super(sessionKey);
    }
}
