/*
 * Static setter that assigns GymSearchJob's PoiService before the search runs.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.service.PoiService;

public final class GymSearchJobInjector {

    public static void injectPoiService(GymSearchJob target, PoiService poiService) {
        target.poiService = poiService;
    }
}
