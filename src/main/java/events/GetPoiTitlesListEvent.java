package events;

import java.util.List;

import de.lorletec.ui.profile.ProfilePoi;

import app.network.PermissionCheck;

/**
 * One page of poi titles found by the title search (PoiTitleSearchJob).
 */
public class GetPoiTitlesListEvent extends PermissionCheck<List<ProfilePoi>> {

    /**
     * the page of the search that this result holds, from 1
     */
    public final int page;

    public GetPoiTitlesListEvent(int page, String eventId) {
        super(eventId);
        this.page = page;
    }
}
