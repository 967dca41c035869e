/*
 * Static setter for the transient poiService field of GetPoiPhotosJob; it must run before
 * loadResult and again after the job is deserialized.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.service.PoiService;

public final class GetPoiPhotosJobInjector {
    public static void injectPoiService(GetPoiPhotosJob instance, PoiService poiService) {
        instance.poiService = poiService;
    }
}
