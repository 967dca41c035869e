/*
 * Static setters for GetPoiJob's package-visible poiService and settings fields; loadResult uses
 * both on the params path, so set them before it runs.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.service.PoiService;

import app.session.UserSession;

public final class GetPoiJobInjector {

    public static void injectPoiService(GetPoiJob target, PoiService poiService) {
        target.poiService = poiService;
    }

    public static void injectSettings(GetPoiJob target, UserSession settings) {
        target.settings = settings;
    }
}
