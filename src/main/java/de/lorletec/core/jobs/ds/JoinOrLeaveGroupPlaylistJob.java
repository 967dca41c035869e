/*
 * Job that either joins a group playlist at a given station and seat or leaves it, depending on
 * which constructor built it. The leave flag picks the branch in loadResult. The job returns null
 * either way and reports through a JoinOrLeaveGroupPlaylistTask that holds the event id.
 */
package de.lorletec.core.jobs.ds;

import de.lorletec.api.model.ds.GroupPlaylistJoin;
import de.lorletec.core.api.interfaces.DeviceApi;
import de.lorletec.core.jobs.BaseJob;

import javax.inject.Inject;

import app.network.PermissionCheck;

/**
 * Joins (or leaves) the group playlist (using the seatNum, stationIndex) (for {@link #playlistId})
 */
public class JoinOrLeaveGroupPlaylistJob extends BaseJob<Void> {
    private String playlistId;
    private int seatNum;
    private int stationIndex;
    /**
     * Only the two-argument constructor sets this. When it is true, stationIndex and seatNum stay
     * 0 and are never sent.
     */
    private boolean leave;

    @Inject
    DeviceApi api;

    /**
     * Joins the group playlist (using the seatNum, stationIndex) (for {@link #playlistId})
     */
    public JoinOrLeaveGroupPlaylistJob(String playlistId, int stationIndex, int seatNum, String eventId) {
        super(eventId);

        this.playlistId = playlistId;
        this.seatNum = seatNum;
        this.stationIndex = stationIndex;
    }

    /**
     * Leaves the group playlist for {@link #playlistId}
     */
    public JoinOrLeaveGroupPlaylistJob(String playlistId, String eventId) {
        super(eventId);

        this.playlistId = playlistId;
        this.leave = true;
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new JoinOrLeaveGroupPlaylistTask(eventId);
    }

    @Override
    protected Void loadResult() {
        // Leaving needs only the playlist id. The early return keeps a join request from being
        // sent as well.
        if (leave) {
            api.leaveGroupPlaylist(playlistId);
            return null;
        }
        // Station index comes first in the join body, even though the constructor takes it before
        // seatNum.
        api.joinGroupPlaylist(playlistId, new GroupPlaylistJoin(stationIndex, seatNum));
        return null;
    }

    public class JoinOrLeaveGroupPlaylistTask extends PermissionCheck<Void> {

        public JoinOrLeaveGroupPlaylistTask(String eventId) {
            super(eventId);
        }
    }
}
