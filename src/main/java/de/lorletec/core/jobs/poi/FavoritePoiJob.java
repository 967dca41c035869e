/*
 * Marks a point of interest as a favorite on the server, then adds it to the favorites of the user
 * profile held in the session. The service and session fields are set by FavoritePoiJobInjector
 * before the job runs.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.BaseJob;
import app.network.PermissionCheck;
import app.session.UserSession;
import tasks.FavoritePoiTask;

public class FavoritePoiJob extends BaseJob<Void> {

    PoiService poiService;
    UserSession settings;


    private final String poiId;

    public FavoritePoiJob(String poiId, String eventId) {
        super(eventId);
        this.poiId = poiId;
    }


    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new FavoritePoiTask(eventId);
    }

    @Override
    protected Void loadResult() {
        // The server call runs first, so if it throws, the local favorite list stays unchanged.
        poiService.favoritePoi(poiId);

        // add poi to favorites
        settings.getUserProfile().addFavorite(poiId);

        return null;
    }
}
