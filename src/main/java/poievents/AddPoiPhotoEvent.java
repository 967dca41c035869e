package poievents;

import app.network.PermissionCheck;

/**
 * The result of posting a photo to a poi.
 */
public class AddPoiPhotoEvent extends PermissionCheck<Void> {

    public AddPoiPhotoEvent(String eventId) {
        super(eventId);
    }
}
