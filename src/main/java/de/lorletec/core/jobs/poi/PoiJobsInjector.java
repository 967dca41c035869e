package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.service.PoiService;

/**
 * Sets the API and service fields that the poi jobs read while loading, which no other setter
 * names; this class must share their package.
 */
public final class PoiJobsInjector {

    public static void setPoiService(AddPhotoJob instance, PoiService poiService) {
        instance.poiService = poiService;
    }

    public static void setPoiService(GetPoiProfilesJob instance, PoiService poiService) {
        instance.poiService = poiService;
    }

    public static void setApi(LucyAuthJob instance, ProfileApi api) {
        instance.api = api;
    }
}
