/*
 * Void-typed PermissionCheck that passes the string upward and stores the StreamPath action and
 * target id in public fields set by the constructor.
 */
package core.requests;

import app.network.PermissionCheck;
import app.profile.model.StreamPath;

public class ResourceActionRequest extends PermissionCheck<Void> {

    public StreamPath action;
    public String targetId;

    public ResourceActionRequest(StreamPath action, String targetId, String sessionKey) {
        super(sessionKey);
        this.action = action;
        this.targetId = targetId;
    }
}
