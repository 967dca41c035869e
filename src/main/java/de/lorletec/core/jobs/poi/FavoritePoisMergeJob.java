/*
 * Builds one title-sorted list from up to three POI sources: the signed-in user's favorites,
 * approved POIs and not-approved POIs. Each source is fed through addPois into a single HashMap
 * keyed by POI id, so each id appears once and a later source replaces an earlier entry with the
 * same id. The session context may filter the map before its values are sorted with
 * compareByTitle. poiApi and settings come from FavoritePoisMergeJobInjector and must be set
 * before loadResult.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.ApiException;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Cloudinary;
import de.lorletec.core.model.user.Profile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.session.UserSession;
import app.network.PermissionCheck;
import app.ui.EmptyUtils;

/**
 * Calls favorite pois and approved pois and merges into one List<Poi>
 */
public class FavoritePoisMergeJob extends BaseJob<List<Poi>> {

    /**
     * Result holder returned by createResultHolder, carrying the job's page and event id.
     */
    public static class FavoritePoisMergeTask extends PermissionCheck<List<Poi>> {
        public FavoritePoisMergeTask(Integer page, String registerEventId) {
            super(page, registerEventId);
        }
    }

    PoiApi poiApi;

    UserSession settings;

    public static class FavoritePoisMergeParams extends JobParams {

        public FavoritePoisMergeParams(String eventId) {
            super(eventId);
        }

        @Override
        public FavoritePoisMergeJob build() {
            return new FavoritePoisMergeJob(this);
        }
    }

    public FavoritePoisMergeJob(FavoritePoisMergeParams params) {
        super(params);
    }

    /**
     * Skips a null or empty list and any POI whose id is empty; every other POI is put by id,
     * overwriting one already stored under that id.
     */
    private void addPois(HashMap<String, Poi> map, List<Poi> fp) {
        if (EmptyUtils.isEmpty(fp)) {
            return;
        }
        for (Poi p : fp) {
            if (EmptyUtils.isEmpty(p.getId())) {
                continue;
            }
            map.put(p.getId(), p);
        }
    }

    public static FavoritePoisMergeParams createParams(String eventId) {
        return new FavoritePoisMergeParams(eventId);
    }

    @Override
    protected PermissionCheck<List<Poi>> createResultHolder() {
        return new FavoritePoisMergeTask(page, eventId);
    }

    // POIs without title go last
    private static int compareByTitle(Poi o1, Poi o2) {
        // Example: null against "Gym" gives 1 and "Gym" against null gives -1, so untitled POIs
        // sort after titled ones; two nulls compare equal.
        if (o1.getTitle() == null) {
            return o2.getTitle() == null ? 0 : 1;
        }
        if (o2.getTitle() == null) {
            return -1;
        }
        return o1.getTitle().compareTo(o2.getTitle());
    }

    @Override
    protected List<Poi> loadResult() {
        FavoritePoisMergeParams params = (FavoritePoisMergeParams) this.jobParams;
        // Stays null if the not-approved request throws, and addPois then ignores it.
        List<Poi> npois = null;
        // Only rp.project is read below, as the project argument of the approved and not-approved
        // calls.
        RequestParams rp = new RequestParams(RequestParams.POIS, null, prefs);

        HashMap<String, Poi> own = new HashMap<>();

        // get own favorite, approved and not approved POIs
        if (settings.getAppPreferences().isLoggedIn()) {
            // Favorites arrive inside a Profile; the select string names the favorite titles plus
            // the media fields built by Cloudinary.toSelect.
            Profile favorites = (Profile) poiApi.getFavoritePois(settings.profileKey, "favorites.pois.title," + Cloudinary.toSelect("favorites.pois.media.thumb", "favorites.pois.media.headers")).data;
            if (favorites != null) {
                addPois(own, favorites.getFavoritePois());
            }
        }

        params.setSelect("title," + Cloudinary.toSelect("media.thumb", "media.headers"));

        // Approved POIs are added after favorites, so for an id present in both the approved copy
        // is kept.
        addPois(own, poiApi.getApprovedPois(null, null, 1, 0, params.placeId, null, null, rp.project, "1", null).data);

        try {
            // Only an ApiException is swallowed here; the merge then continues with favorites and
            // approved POIs, while other exceptions still propagate.
            npois = poiApi.getNotApprovedPois(null, params.placeId, rp.project, 1, 0).data;
        } catch (ApiException t) {
            // continue without not approved POIs
        }
        addPois(own, npois);

        // The filter runs only on a non-empty map and when the context reports ready; otherwise
        // every merged POI is kept.
        if (!EmptyUtils.isEmpty(own) && settings.context.isReady()) {
            settings.context.filterPoiMap(own);
        }

        List<Poi> result = new ArrayList<>(own.values());
        Collections.sort(result, (o1, o2) -> compareByTitle(o1, o2));
        return result;
    }
}
