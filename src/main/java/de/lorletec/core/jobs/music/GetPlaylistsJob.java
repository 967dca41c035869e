/*
 * Job that loads one page of music playlists from the playlist API using the inherited page and
 * limit, and reports them through its own inner PlaylistsResult holder keyed by event id.
 */
package de.lorletec.core.jobs.music;

import api.client.MusicPlaylistApi;
import app.network.PermissionCheck;

import de.lorletec.api.modelnoproguard.music.Playlist;
import de.lorletec.core.jobs.BaseJob;

import java.util.List;

public class GetPlaylistsJob extends BaseJob<List<Playlist>> {
    MusicPlaylistApi api;

    @Override
    protected PermissionCheck<List<Playlist>> createResultHolder() {
        return new PlaylistsResult(eventId);
    }

    @Override
    protected List<Playlist> loadResult() {
        return api.getPlaylists(page, limit).response;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the job that created it.
     */
    public class PlaylistsResult extends PermissionCheck<List<Playlist>> {

        public PlaylistsResult(String eventId) {
            super(eventId);
        }
    }
}
