/*
 * Static setter that gives GetPoiListGeneralJob its PoiService before loadResult runs.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.service.PoiService;

public final class GetPoiListGeneralJobInjector {

    public static void injectPoiService(GetPoiListGeneralJob target, PoiService poiService) {
        target.poiService = poiService;
    }
}
