/*
 * Static setters for PoiSearchJob's three package-visible dependencies. loadResult uses
 * configuration and poiService on every run and profileService only for a custom-tag sync, so all
 * three should be set before it starts.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;

import app.core.ThemeColors;

public final class PoiSearchJobInjector {

    public static void injectConfiguration(PoiSearchJob target, ThemeColors configuration) {
        target.configuration = configuration;
    }

    public static void injectPoiService(PoiSearchJob target, PoiService poiService) {
        target.poiService = poiService;
    }

    public static void injectProfileService(PoiSearchJob target, ProfileService profileService) {
        target.profileService = profileService;
    }
}
