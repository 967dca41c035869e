/*
 * Background job that loads playlists through a NewsService, choosing one of three paths from its
 * params: a non-empty locale value is used as a playlist id and gives a one-item list, an offline
 * flag of TRUE stores only a count and returns null, and anything else fetches the list. The
 * service must be injected through PlaylistsJobHelper before the job runs.
 */
package app.playlists;

import de.lorletec.core.api.service.NewsService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.courses.Livestream;
import de.lorletec.core.model.playlists.Playlist;

import java.util.Collections;
import java.util.List;

import app.feed2.WebUrls;

import app.network.PermissionCheck;

import app.ui.EmptyUtils;

public class PlaylistsJob extends BaseJob<List<Playlist>> {

    public static PlaylistsJobParams createParams(String eventId) {
        return new PlaylistsJobParams(eventId);
    }

    /**
     * Transient, so it is not serialized with the job.
     */
    transient NewsService newsService;

    public PlaylistsJob(PlaylistsJobParams params) {
        super(params);
    }

    @Override
    protected List<Playlist> loadResult() {
        if (!EmptyUtils.isEmpty(this.jobParams.locale)) {

            Playlist playlist = newsService.getPlaylistById(this.jobParams.locale);
            // The stored livestream id is replaced by WebUrls.rtmpUrl built from its ref id,
            // project and user id; when the lookup returns null the id is kept.
            if (playlist.enable_livestream && !EmptyUtils.isEmpty(playlist.class_livestream)) {
                Livestream livestream = newsService.getLivestreamById(playlist.class_livestream);
                if (livestream != null) {
                    playlist.class_livestream = WebUrls.rtmpUrl(livestream.refId,
                            livestream.project,
                            prefs.getUserId());
                }
            }

            return Collections.singletonList(playlist);
        }

        // Boolean.TRUE.equals treats a null flag as false.
        if (Boolean.TRUE.equals(this.jobParams.offline)) {
            this.count = newsService.getPlaylistsCount((PlaylistsJobParams) this.jobParams);
            return null;
        }

        return newsService.getPlaylists((PlaylistsJobParams) this.jobParams);
    }

    @Override
    protected PermissionCheck<List<Playlist>> createResultHolder() {
        // Page number and event id come from the base job.
        return new PlaylistPage(this.page, this.eventId);
    }

    public static class PlaylistPage extends PermissionCheck<List<Playlist>> {

        public PlaylistPage(final int page, final String eventId) {
            super(page, eventId);
        }
    }

    public static class PlaylistsJobParams extends JobParams {

        public String category;

        public String sortKey;

        public PlaylistsJobParams(String eventId) {
            super(eventId);
        }

        public PlaylistsJobParams setCategory(String category) {
            this.category = category;
            return this;
        }

        @Override
        public PlaylistsJob build() {
            return new PlaylistsJob(this);
        }
    }
}
