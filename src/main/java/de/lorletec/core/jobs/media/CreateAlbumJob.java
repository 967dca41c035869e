/*
 * Job that sends the album held in its album field to the album API and returns the created album
 * from the response's data field, reporting through an AlbumRequest keyed by the event id.
 */
package de.lorletec.core.jobs.media;

import app.network.PermissionCheck;
import app.request.media.AlbumRequest;
import de.lorletec.core.api.interfaces.AlbumApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.media.Album;

public class CreateAlbumJob extends BaseJob<Album> {

    AlbumApi albumApi;

    private Album album;

    @Override
    protected PermissionCheck<Album> createResultHolder() {
        return new AlbumRequest(eventId);
    }

    @Override
    protected Album loadResult() {
        return albumApi.createAlbum(this.album).data;
    }
}
