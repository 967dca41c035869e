/*
 * Loads a single POI either by a plain id or from GetPoiParams. On the params path loadResult
 * calls PoiService.getById. When that POI is the user's saved studio and the search asked for
 * sub_project data, it also copies the POI's check-in count into the saved settings. Without
 * params it calls PoiService.get with the id from the first constructor. poiService and settings
 * are set by GetPoiJobInjector.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.gyms.Poi;

import app.session.UserSession;
import app.network.PermissionCheck;
import events.GetPoiByIdEvent;

public class GetPoiJob extends BaseJob<Poi> {

    private String id;

    PoiService poiService;

    UserSession settings;

    public GetPoiJob(String id, String eventId) {
        super(eventId);
        this.id = id;
    }

    public static class GetPoiParams extends JobParams {

        public GetPoiParams(String eventId) {
            super(eventId);
        }

        @Override
        public GetPoiJob build() {
            GetPoiJob j = new GetPoiJob(this);
            // The job's sticky flag is taken from the params' async value.
            j.setSticky(async);
            return j;
        }
    }

    public static GetPoiParams createParams(String eventId) {
        return new GetPoiParams(eventId);
    }

    public GetPoiJob(GetPoiParams params) {
        super(params);
    }

    @Override
    protected PermissionCheck<Poi> createResultHolder() {
        return new GetPoiByIdEvent(eventId);
    }

    @Override
    protected Poi loadResult() {
        // Jobs built through GetPoiParams take this branch; otherwise the id stored by the first
        // constructor is used.
        if (jobParams != null) {
            GetPoiParams params = (GetPoiParams) jobParams;
            Poi poi = poiService.getById(params);

            // update local subproject checkin number
            if (poi != null && poi.getId().equals(settings.getSettings().studioId) && params.placeId == null) {
                if (params.search != null && params.search.contains("sub_project")) {
                    SubProjectSettings sps = poi.getSubProjectSettings();
                    if (sps != null && sps.displayNumberOfCheckInsInMobApp && poi.checkins_number != settings.getSettings().checkinsNumber) {
                        settings.getSettings().checkinsNumber = poi.checkins_number;
                        settings.saveSettings();
                    }
                }
            }

            return poi;
        } else {
            return poiService.get(id);
        }
    }
}
