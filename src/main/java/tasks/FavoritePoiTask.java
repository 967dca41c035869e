package tasks;

import app.network.PermissionCheck;

/**
 * Result of the job that adds a poi to the user's favourites (FavoritePoiJob).
 */
public class FavoritePoiTask extends PermissionCheck<Void> {

    public FavoritePoiTask(String eventId) {
        super(eventId);
    }
}
