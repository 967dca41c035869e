package app.profile.edit;

import app.auth.AuthDataStore;
import app.session.UserSession;

/**
 * Sets the @Inject fields of SettingsAdapter, which are not public: this class shares their package.
 */
public final class SettingsAdapter_MembersInjector {

    public static void injectSession(SettingsAdapter instance, UserSession session) {
        instance.session = session;
    }

    public static void injectProfileRepo(SettingsAdapter instance, UserSession profileRepo) {
        instance.profileRepo = profileRepo;
    }

    public static void injectSettingsRepo(SettingsAdapter instance, AuthDataStore settingsRepo) {
        instance.settingsRepo = settingsRepo;
    }
}
