/*
 * Static setter that fills the package-private poiService field of a GetPoiPhotosAndTagsJob before
 * it runs.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.service.PoiService;

public final class GetPoiPhotosAndTagsJobInjector {
    public static void injectPoiService(GetPoiPhotosAndTagsJob instance, PoiService poiService) {
        instance.poiService = poiService;
    }
}
