package events;

import java.util.List;

import de.lorletec.core.model.gyms.Poi;

import app.network.PermissionCheck;

/**
 * Result of the job that loads the pois a user marked as favourites (FavoritedPoisJob).
 */
public class FavoritedPoisEvent extends PermissionCheck<List<Poi>> {

    public FavoritedPoisEvent(String eventId) {
        super(eventId);
    }
}
