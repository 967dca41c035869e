package de.lorletec.ui.profile;

import app.core.ThemeColors;
import de.lorletec.core.api.service.AuthService;
import jobqueue.JobQueue;

/**
 * Sets the @Inject fields of ProfilesActivity, which are not public: this class shares their package.
 */
public final class ProfilesActivity_MembersInjector {

    public static void injectJobRunner(ProfilesActivity instance, JobQueue jobRunner) {
        instance.jobRunner = jobRunner;
    }

    public static void injectTourHelper(ProfilesActivity instance, ThemeColors tourHelper) {
        instance.tourHelper = tourHelper;
    }

    public static void injectAuthService2(ProfilesActivity instance, AuthService authService2) {
        instance.authService2 = authService2;
    }
}
