/*
 * Static setters that fill the package-private poiService and settings fields of a FavoritePoiJob.
 * Both must be called before loadResult runs, because it uses both fields.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.service.PoiService;
import app.session.UserSession;

public final class FavoritePoiJobInjector {
    public static void injectPoiService(FavoritePoiJob instance, PoiService poiService) {
        instance.poiService = poiService;
    }

    public static void injectSettings(FavoritePoiJob instance, UserSession settings) {
        instance.settings = settings;
    }
}
