package events;

import de.lorletec.core.model.gyms.Poi;

import app.network.PermissionCheck;

/**
 * Result of the job that loads one poi by its id (GetPoiJob).
 */
public class GetPoiByIdEvent extends PermissionCheck<Poi> {

    public GetPoiByIdEvent(String eventId) {
        super(eventId);
    }
}
