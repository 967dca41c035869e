/*
 * Static setters for PoiTitleSearchJob's configuration and poiService fields; loadResult
 * dereferences both on every run, so both must be set before it starts.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.service.PoiService;

import app.core.ThemeColors;

public final class PoiTitleSearchJobInjector {

    public static void injectConfiguration(PoiTitleSearchJob target, ThemeColors configuration) {
        target.configuration = configuration;
    }

    public static void injectPoiService(PoiTitleSearchJob target, PoiService poiService) {
        target.poiService = poiService;
    }
}
