/*
 * PermissionCheck typed with UserActivity. The constructor stores the given InviteType in a public
 * field and passes the string to the superclass.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.type.InviteType;
import de.lorletec.core.model.useractivity.UserActivity;

public class InviteRequest extends PermissionCheck<UserActivity> {

    public InviteType inviteType;

    public InviteRequest(InviteType inviteType, String sessionKey) {
        super(sessionKey);
        this.inviteType = inviteType;
    }
}
