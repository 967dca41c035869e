/*
 * Static setters that assign the two UserSession dependencies, poiManager and countryConfig, to a
 * GymMapFragment's package-visible fields.
 */
package de.lorletec.ui.gyms;

import app.session.UserSession;

public final class GymMapFragmentInjector {

    public static void setPoiManager(GymMapFragment target, UserSession poiManager) {
        target.poiManager = poiManager;
    }

    public static void setCountryConfig(GymMapFragment target, UserSession countryConfig) {
        target.countryConfig = countryConfig;
    }

}
