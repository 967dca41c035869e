/*
 * Static helpers that inject the two UserSession objects into a BaseProfileEditFragment; both must
 * be set before onCreate, which reads them in loadProfiles.
 */
package de.lorletec.ui.profile.edit;

import app.session.UserSession;

public final class ProfileEditInjector {
    public static void setSession(BaseProfileEditFragment instance, UserSession session) {
        instance.session = session;
    }

    public static void setProfileManager(BaseProfileEditFragment instance, UserSession profileManager) {
        instance.profileManager = profileManager;
    }
}
