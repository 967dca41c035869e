package app.request.media;

import de.lorletec.core.model.media.Media;

import app.network.PermissionCheck;

public class MediaRequest2 extends PermissionCheck<Media>  {

    /**
     * Passes mediaId unchanged to PermissionCheck. The type argument Media sets the result type.
     */
    public MediaRequest2(String mediaId) {
        super(mediaId);
    }
}
