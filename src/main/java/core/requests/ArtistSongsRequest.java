/*
 * PermissionCheck typed with an ArtistSong list; it passes the int and string straight to the
 * superclass constructor.
 */
package core.requests;

import de.lorletec.core.model.user.ArtistSong;

import app.network.PermissionCheck;

import java.util.List;

public class ArtistSongsRequest extends PermissionCheck<List<ArtistSong>> {

    public ArtistSongsRequest(int artistId, String sessionId) {
        super(artistId, sessionId);
    }
}
