/*
 * Runs an advanced gym search. The filter model, page and limit passed to the constructor go to
 * PoiService.searchPois, and the response field of its result is returned as the POI list, with a
 * SearchPoiEvent as holder.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.gyms.AdvancedGymSearchModel;
import de.lorletec.core.model.gyms.Poi;

import java.util.List;

import app.network.PermissionCheck;
import events.SearchPoiEvent;

/**
 * Search for gyms using filter model
 *
 */
public class GymSearchJob extends BaseJob<List<Poi>> {

    protected transient PoiService poiService;

    private AdvancedGymSearchModel gymSearchModel;

    public GymSearchJob(AdvancedGymSearchModel gymSearchModel, Integer page, Integer limit, String eventId) {
        super(page, limit, eventId);
        this.gymSearchModel = gymSearchModel;
    }

    @Override
    protected PermissionCheck<List<Poi>> createResultHolder() {
        return new SearchPoiEvent(page, eventId);
    }

    @Override
    protected List<Poi> loadResult() {
        // page and limit are unboxed here, so both must be non-null.
        return (List) poiService.searchPois(gymSearchModel, limit.intValue(), page.intValue()).response;
    }
}
