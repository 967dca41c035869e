package events;

import app.network.PermissionCheck;

/**
 * Result of the job that removes a poi from the user's favourites (RemoveFavoritePoiJob).
 */
public class DeletePoiFromFavoritesEvent extends PermissionCheck<Void> {

    public DeletePoiFromFavoritesEvent(String eventId) {
        super(eventId);
    }
}
