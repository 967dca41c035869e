/*
 * Static setters for RemoveFavoritePoiJob's poiService and settings fields; loadResult uses both,
 * so they must be set before the job runs.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.service.PoiService;

import app.session.UserSession;

public final class RemoveFavoritePoiJobInjector {

    public static void injectPoiService(RemoveFavoritePoiJob target, PoiService poiService) {
        target.poiService = poiService;
    }

    public static void injectSettings(RemoveFavoritePoiJob target, UserSession settings) {
        target.settings = settings;
    }
}
