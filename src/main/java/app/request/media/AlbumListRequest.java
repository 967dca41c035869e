/*
 * Types PermissionCheck with List<Album> and passes it the skip count, boxed as an Integer,
 * together with the user id.
 */
package app.request.media;

import de.lorletec.core.model.media.Album;

import java.util.List;

import app.network.PermissionCheck;

public class AlbumListRequest extends PermissionCheck<List<Album>> {
    public AlbumListRequest(int skip, String userId) {
        super(Integer.valueOf(skip), userId);
    }
}
