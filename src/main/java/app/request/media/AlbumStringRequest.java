/*
 * Same shape as AlbumRequest, an Album-typed PermissionCheck given one string, which is named here
 * as a user id.
 */
package app.request.media;

import de.lorletec.core.model.media.Album;

import app.network.PermissionCheck;

public class AlbumStringRequest extends PermissionCheck<Album> {
    public AlbumStringRequest(String userID) {
        super(userID);
    }
}
