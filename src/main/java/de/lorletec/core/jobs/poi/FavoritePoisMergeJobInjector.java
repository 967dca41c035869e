/*
 * Static setters that assign FavoritePoisMergeJob's package-visible poiApi and settings fields;
 * both must be called before the job loads its result.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.interfaces.PoiApi;

import app.session.UserSession;

public final class FavoritePoisMergeJobInjector {

    public static void injectPoiApi(FavoritePoisMergeJob target, PoiApi poiApi) {
        target.poiApi = poiApi;
    }

    public static void injectSettings(FavoritePoisMergeJob target, UserSession settings) {
        target.settings = settings;
    }
}
