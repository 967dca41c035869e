package de.lorletec.core.jobs.media;

import de.lorletec.core.api.interfaces.AlbumApi;

/**
 * Sets the album API the album jobs call; the fields are package-private, so this class stays in
 * the jobs' package.
 */
public final class AlbumJobsInjector {
    public static void setAlbumApi(CreateAlbumJob job, AlbumApi albumApi) {
        job.albumApi = albumApi;
    }

    public static void setAlbumApi(GetAlbumJob job, AlbumApi albumApi) {
        job.albumApi = albumApi;
    }

    public static void setAlbumApi(GetAlbumMediaJob job, AlbumApi albumApi) {
        job.albumApi = albumApi;
    }

    public static void setAlbumApi(GetAlbumsJob job, AlbumApi albumApi) {
        job.albumApi = albumApi;
    }
}
