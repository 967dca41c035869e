package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.media.Media;

/**
 * Same shape as MediaUploadRequest: it carries only the session key and is typed with Media.
 */
public class MediaFetchRequest extends PermissionCheck<Media> {

    public MediaFetchRequest(String sessionKey) {
        super(sessionKey);
    }
}
