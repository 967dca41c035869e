/*
 * PermissionCheck typed with Media, passing its one string to the superclass constructor.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.media.Media;

public class MediaUploadRequest extends PermissionCheck<Media> {

    public MediaUploadRequest(String sessionKey) {
        super(sessionKey);
    }
}
