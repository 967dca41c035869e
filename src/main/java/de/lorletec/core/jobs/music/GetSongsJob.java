/*
 * Job that fetches a playlist's details and returns its songs, each stamped with its position in
 * the playlist, reporting through the inner SongsResult holder keyed by event id.
 */
package de.lorletec.core.jobs.music;

import api.client.MusicPlaylistApi;
import app.model.MusicContainer;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;

import de.lorletec.api.modelnoproguard.music.Song;
import de.lorletec.core.jobs.BaseJob;

import java.util.List;

public class GetSongsJob extends BaseJob<List<Song>> {
    MusicPlaylistApi api;

    //------- job parameters -------
    private String playlistId;
    // -------------------------------

    @Override
    protected PermissionCheck<List<Song>> createResultHolder() {
        return new SongsResult(eventId);
    }

    @Override
    protected List<Song> loadResult() {

        MusicContainer container = api.getPlaylistDetails(playlistId).response;
        // A missing container or an empty song list yields null rather than an empty list.
        if (container != null && !EmptyUtils.isEmpty(container.music)) {
            // set the index, to be able to sort
            for (int i = 0; i < container.music.size(); i++) {
                // For example, three songs get index 0, 1 and 2, so their playlist order can be
                // restored after sorting by something else.
                container.music.get(i).index = i;
            }

            return container.music;
        }

        return null;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the job that created it.
     */
    public class SongsResult extends PermissionCheck<List<Song>> {

        public SongsResult(String eventId) {
            super(eventId);
        }
    }
}
