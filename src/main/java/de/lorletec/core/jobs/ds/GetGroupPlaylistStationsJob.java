package de.lorletec.core.jobs.ds;

import de.lorletec.core.api.interfaces.DeviceApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.ds.DsPlaylist;
import de.lorletec.core.model.ds.DsPlaylistClassItem;

import javax.inject.Inject;

import app.network.PermissionCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the class items of the group playlist {@link #playlistId}, sets their index and,
 * if any item has seats, their free seats.
 */
public class GetGroupPlaylistStationsJob extends BaseJob<List<DsPlaylistClassItem>> {

    private String playlistId;

    @Inject
    DeviceApi api;

    public GetGroupPlaylistStationsJob(String playlistId, String eventId) {
        super(eventId);

        this.playlistId = playlistId;
    }

    @Override
    protected PermissionCheck<List<DsPlaylistClassItem>> createResultHolder() {
        return new GetGroupPlaylistStationsTask(eventId);
    }

    @Override
    protected List<DsPlaylistClassItem> loadResult() {
        // A null data payload ends the job with a null result, not an empty list.
        DsPlaylist p = api.getGroupPlaylistStations(playlistId).data;
        if (p == null) {
            return null;
        }
        // check whether any class item has seats
        boolean hasSeats = false;
        for (DsPlaylistClassItem i : p.class_items) {
            if (i.seats > 0) {
                hasSeats = true;
                break;
            }
        }
        ArrayList<ArrayList<Integer>> seats = null;
        // free seats are only requested when there are seats
        if (hasSeats) {
            // The free seat lists are matched to class items by position: list i belongs to item
            // i.
            seats = api.getFreeSeats(playlistId).data;
        }
        // set the index and the free seats
        for (int i = 0; i < p.class_items.size(); i++) {
            DsPlaylistClassItem item = p.class_items.get(i);
            item.index = i;
            // do we have seats for this index? -> set the free seats
            if (seats != null && i < seats.size()) {
                item.free_seats = seats.get(i);
            }
        }
        return p.class_items;
    }

    public class GetGroupPlaylistStationsTask extends PermissionCheck<List<DsPlaylistClassItem>> {

        public GetGroupPlaylistStationsTask(String eventId) {
            super(eventId);
        }
    }
}
