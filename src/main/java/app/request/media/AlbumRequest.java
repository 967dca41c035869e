/*
 * Types PermissionCheck with Album and passes the single id string to its constructor.
 */
package app.request.media;

import de.lorletec.core.model.media.Album;

import app.network.PermissionCheck;

public class AlbumRequest extends PermissionCheck<Album> {
    public AlbumRequest(String id) {
        super(id);
    }
}
