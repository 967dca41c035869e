/*
 * Four setters fill a ProfileSyncJob's profile API, auth service, project API and session fields.
 * Each writes its field directly and checks nothing, so a job is complete only after all four have
 * run.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.service.AuthService;
import app.session.UserSession;

public final class ProfileSyncJobInjector {

    public static void injectProfileApi(ProfileSyncJob object, ProfileApi value) {
        object.profileApi = value;
    }

    public static void injectAuthService(ProfileSyncJob object, AuthService value) {
        object.authService = value;
    }

    public static void injectProjectApi(ProfileSyncJob object, ProjectApi value) {
        object.projectApi = value;
    }

    public static void injectSettings(ProfileSyncJob object, UserSession value) {
        object.settings = value;
    }
}
