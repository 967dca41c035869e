/*
 * Loads POIs in one of two ways. When the params carry a non-empty set of ids, each id is fetched
 * by its own PoiService.getById call, sharing the params' search, order, persist, complete, place
 * and location values. Otherwise the whole params object goes to PoiService.get.
 */
package de.lorletec.core.jobs.poi;

import androidx.annotation.Keep;

import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.gyms.Poi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.network.PermissionCheck;
import poi.GetPoiListEvent;
import app.ui.EmptyUtils;

/**
 * Load a list of Points of Interest (by ID list)
 *
 */
public class GetPoiListGeneralJob extends BaseJob<List<Poi>> {

    public static class GetPoiListGeneralParams extends JobParams<GetPoiListGeneralJob> {

        /**
         * A HashSet, so duplicate ids collapse into one, and the result follows the set's
         * iteration order rather than the order the ids were added.
         */
        public HashSet<String> poiIds;
    }

    protected transient PoiService poiService;

    @Keep
    public GetPoiListGeneralJob(final JobParams params) {
        super(params);
    }

    @Override
    protected PermissionCheck<List<Poi>> createResultHolder() {
        return new GetPoiListEvent(page, eventId);
    }

    @Override
    protected List<Poi> loadResult() {
        GetPoiListGeneralParams params = (GetPoiListGeneralParams) jobParams;
        if (!EmptyUtils.isEmpty(params.poiIds)) {
            List<Poi> result = new ArrayList<>(params.poiIds.size());
            for (String id : params.poiIds) {
                result.add(poiService.getById(id, jobParams.search, jobParams.orderBy, jobParams.persist, jobParams.complete, jobParams.placeId, jobParams.location));
            }
            return result;
        }
        return poiService.get(jobParams);
    }
}
