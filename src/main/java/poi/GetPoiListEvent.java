package poi;

import java.util.List;

import de.lorletec.core.model.gyms.Poi;

import app.network.PermissionCheck;

/**
 * One page of the pois the general poi list job loaded (GetPoiListGeneralJob).
 */
public class GetPoiListEvent extends PermissionCheck<List<Poi>> {

    /**
     * the page of the list that this result holds, from 1
     */
    public final int page;

    public GetPoiListEvent(int page, String eventId) {
        super(eventId);
        this.page = page;
    }
}
