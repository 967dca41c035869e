/*
 * PermissionCheck typed with UserActivity. It passes the string to the superclass and stores the
 * given StreamPath action and target id in public fields.
 */
package core.requests;

import app.network.PermissionCheck;
import app.profile.model.StreamPath;
import de.lorletec.core.model.useractivity.UserActivity;

public class UserActivityActionRequest extends PermissionCheck<UserActivity> {

    public StreamPath action;
    public String targetId;

    public UserActivityActionRequest(StreamPath action, String targetId, String sessionKey) {
        super(sessionKey);
        this.action = action;
        this.targetId = targetId;
    }
}
