package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.media.Media;

/**
 * A request with only a session key, typed as PermissionCheck of Media. It adds no fields.
 */
public class MediaRequest2 extends PermissionCheck<Media> {

    public MediaRequest2(String sessionKey) {
        super(sessionKey);
    }
}
