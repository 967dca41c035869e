package events;

import java.util.List;

import de.lorletec.core.model.gyms.Poi;

import app.network.PermissionCheck;

/**
 * One page of the pois a search found, e.g. the studios near a place.
 */
public class SearchPoiEvent extends PermissionCheck<List<Poi>> {

    /**
     * the page of the search that this result holds, from 1
     */
    public final int page;

    public SearchPoiEvent(int page, String eventId) {
        super(eventId);
        this.page = page;
    }
}
