/*
 * Static setters that fill ProgressPhotoFragment's package-private settings, userManager and
 * session fields; they must run before onCreate, which reads userManager, and before
 * onViewCreated, which reads session.
 */
package app.profile.body;

import app.core.ThemeColors;
import app.session.UserSession;

public final class ProgressPhotoFragmentInjector {

    public static void injectSettings(ProgressPhotoFragment object, ThemeColors settings) {
        object.settings = settings;
    }

    public static void injectUserManager(ProgressPhotoFragment object, UserSession userManager) {
        object.userManager = userManager;
    }

    public static void injectSession(ProgressPhotoFragment object, UserSession session) {
        object.session = session;
    }
}
