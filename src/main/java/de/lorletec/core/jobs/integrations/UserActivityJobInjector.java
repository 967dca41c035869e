/*
 * Sets the ActivityApi and UserSession dependencies on a UserActivityJob by writing its
 * package-visible api and settings fields directly.
 */
package de.lorletec.core.jobs.integrations;

import app.session.UserSession;

import de.lorletec.core.api.interfaces.ActivityApi;

// injector
public final class UserActivityJobInjector {

    public static void injectApi(UserActivityJob target, ActivityApi o) {
        target.api = o;
    }

    public static void injectSettings(UserActivityJob target, UserSession o) {
        target.settings = o;
    }

}
