/*
 * Fetches the POIs the current profile has favorited through ProfileService, stores that list on
 * the session's user profile and returns it, with a FavoritedPoisEvent as result holder.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.gyms.Poi;

import java.util.ArrayList;
import java.util.List;

import app.session.UserSession;
import app.network.PermissionCheck;
import events.FavoritedPoisEvent;

public class FavoritedPoisJob extends BaseJob<List<Poi>> {

    ProfileService api;

    UserSession settings;

    public FavoritedPoisJob(String eventId) {
        super(eventId);
    }

    @Override
    protected PermissionCheck<List<Poi>> createResultHolder() {
        return new FavoritedPoisEvent(eventId);
    }

    @Override
    protected List<Poi> loadResult() {
        List<Poi> pois = api.getFavoritedPois(settings.profileKey);
        // This cast needs getFavoritedPois to return an ArrayList or null; the same instance is
        // stored in the profile and returned.
        ArrayList<Poi> cppis = (ArrayList<Poi>) pois;
        settings.getUserProfile().setFavoritePois(cppis);
        return pois;
    }
}
