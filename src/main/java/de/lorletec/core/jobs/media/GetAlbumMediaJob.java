/*
 * Job that loads one page of an album's photos and videos as UserActivity items by asking the
 * album API for the current page with a fixed page size, and reports them through a
 * UserActivityListRequest keyed by page and event id.
 */
package de.lorletec.core.jobs.media;

import app.network.PermissionCheck;
import app.request.media.UserActivityListRequest;
import de.lorletec.core.api.interfaces.AlbumApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

public class GetAlbumMediaJob extends BaseJob<List<UserActivity>> {

    AlbumApi albumApi;

    private String albumId;

    @Override
    protected PermissionCheck<List<UserActivity>> createResultHolder() {
        return new UserActivityListRequest(page, eventId);
    }

    @Override
    protected List<UserActivity> loadResult() {
        // The page size is fixed at 20 here; the inherited limit is not sent.
        int limit = 20;
        return albumApi.getAlbumPhotosVideos(albumId, page, limit).response;
    }
}
