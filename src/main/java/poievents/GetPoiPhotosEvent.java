package poievents;

import java.util.List;

import de.lorletec.core.model.useractivity.UserActivity;

import app.network.PermissionCheck;

/**
 * One page of the photos members posted at a poi.
 */
public class GetPoiPhotosEvent extends PermissionCheck<List<UserActivity>> {

    /**
     * the page this result holds, from 1
     */
    public final Integer page;

    public GetPoiPhotosEvent(Integer page, String eventId) {
        super(eventId);
        this.page = page;
    }

    public List<UserActivity> getResult() {
        return value;
    }
}
