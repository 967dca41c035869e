/*
 * Static setters filling BodyValueFragment's package-private service fields; profileService must
 * be set before onCreate, which reads it at once.
 */
package app.profile.body;

import app.auth.UserProvider;

public final class FragmentDependencies {

    public static void setProfileService(BodyValueFragment fragment, UserProvider profileService) {
        fragment.profileService = profileService;
    }

    public static void setDataManager(BodyValueFragment fragment, app.session.UserSession dataManager) {
        fragment.dataManager = dataManager;
    }
}
