/*
 * Static setters that fill the api, authService and settings fields of an EgymLoginJob; each must
 * be called before that job uses the field it sets.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.service.AuthService;
import app.session.UserSession;

public final class ProfileHealthJobInjector {
    public static void injectHealthApi(EgymLoginJob instance, HealthApi api) {
        instance.api = api;
    }

    public static void injectAuthService(EgymLoginJob instance, AuthService authService) {
        instance.authService = authService;
    }

    public static void injectSettings(EgymLoginJob instance, UserSession settings) {
        instance.settings = settings;
    }
}
