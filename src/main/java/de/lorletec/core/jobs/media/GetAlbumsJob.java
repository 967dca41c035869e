/*
 * Job that fetches the albums of one user from the album API and reports them through an
 * AlbumListRequest keyed by page and event id.
 */
package de.lorletec.core.jobs.media;

import app.network.PermissionCheck;
import app.request.media.AlbumListRequest;
import de.lorletec.core.api.interfaces.AlbumApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.media.Album;

import java.util.List;

public class GetAlbumsJob extends BaseJob<List<Album>> {

    AlbumApi albumApi;

    public final String userId;

    public GetAlbumsJob(String userId, int page, String eventId) {
        // Hands page, a page size of 20 and the event id to the base job; getAlbums itself is
        // called with only the user id.
        super(page, 20, eventId);
        this.userId = userId;
    }

    @Override
    protected PermissionCheck<List<Album>> createResultHolder() {
        return new AlbumListRequest(page, eventId);
    }

    @Override
    protected List<Album> loadResult() {
        return albumApi.getAlbums(userId).response;
    }
}
