/*
 * Two setters fill a SportrickLoginJob's API and session fields, and loadResult uses both.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.SportrickApi;
import app.session.UserSession;

public final class SportrickLoginJobInjector {

    public static void injectSportrickApi(SportrickLoginJob object, SportrickApi value) {
        object.api = value;
    }

    public static void injectSettings(SportrickLoginJob object, UserSession value) {
        object.settings = value;
    }
}
