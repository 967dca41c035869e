/*
 * Job that fetches a single album by albumId from the album API, unwrapping the response field,
 * and reports it through an AlbumStringRequest built from the job's event id.
 */
package de.lorletec.core.jobs.media;

import app.network.PermissionCheck;
import app.request.media.AlbumStringRequest;
import de.lorletec.core.api.interfaces.AlbumApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.media.Album;

public class GetAlbumJob extends BaseJob<Album> {

    AlbumApi albumApi;

    private String albumId;

    @Override
    protected PermissionCheck<Album> createResultHolder() {
        return new AlbumStringRequest(eventId);
    }

    @Override
    protected Album loadResult() {
        return albumApi.getAlbum(albumId).response;
    }
}
