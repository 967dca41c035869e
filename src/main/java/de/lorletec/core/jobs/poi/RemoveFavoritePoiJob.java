/*
 * Removes a POI from the user's favorites through PoiService and then drops it from the session's
 * stored profile. A DeletePoiFromFavoritesEvent is the result holder, and the job yields no value.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.BaseJob;

import app.session.UserSession;
import app.network.PermissionCheck;
import events.DeletePoiFromFavoritesEvent;

public class RemoveFavoritePoiJob extends BaseJob<Void> {

    PoiService poiService;

    UserSession settings;

    private final String poiId;

    public RemoveFavoritePoiJob(String poiId, String eventId) {
        super(eventId);

        this.poiId = poiId;
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new DeletePoiFromFavoritesEvent(eventId);
    }

    @Override
    protected Void loadResult() {
        // The local profile changes only after this call returns, so if it throws the stored
        // favorites stay as they were.
        poiService.unfavoritePoi(poiId);

        // update locally stored profile data
        settings.getUserProfile().removeFavorite(poiId);

        return null;
    }
}
