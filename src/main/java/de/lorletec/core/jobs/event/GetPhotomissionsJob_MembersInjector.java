package de.lorletec.core.jobs.event;

import app.session.UserSession;
import dagger.Lazy;
import de.lorletec.core.api.interfaces.MibenixApi;

/**
 * Sets the @Inject fields of GetPhotomissionsJob, which are not public: this class shares their package.
 */
public final class GetPhotomissionsJob_MembersInjector {

    public static void injectApi(GetPhotomissionsJob instance, MibenixApi api) {
        instance.api = api;
    }

    public static void injectSettings(GetPhotomissionsJob instance, Lazy<UserSession> settings) {
        instance.settings = settings;
    }
}
