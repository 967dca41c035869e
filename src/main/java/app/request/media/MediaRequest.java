/*
 * Types PermissionCheck with Media and passes the media id string to its constructor.
 */
package app.request.media;

import de.lorletec.core.model.media.Media;

import app.network.PermissionCheck;

public class MediaRequest extends PermissionCheck<Media>  {

    public MediaRequest(String mediaId) {
        super(mediaId);
    }
}
