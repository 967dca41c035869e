/*
 * Static setters for FavoritedPoisJob's package-visible api and settings fields; loadResult
 * dereferences both, so both must be called before the job runs.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.service.ProfileService;

import app.session.UserSession;

public final class FavoritedPoisJobInjector {

    public static void injectApi(FavoritedPoisJob target, ProfileService api) {
        target.api = api;
    }

    public static void injectSettings(FavoritedPoisJob target, UserSession settings) {
        target.settings = settings;
    }
}
