/*
 * Static setters that store an ad manager and settings into a PoiSearchFragment, reaching its
 * protected fields through the shared package.
 */
package de.lorletec.ui.gyms;

import ads.AdManager;
import app.settings.AppSettings;

public final class PoiSearchFields<B> {
    public static <B> void setTrackingHelper(PoiSearchFragment<B> target, AdManager value) {
        target.trackingHelper = value;
    }

    public static <B> void setSettings(PoiSearchFragment<B> target, AppSettings value) {
        target.settings = value;
    }
}
