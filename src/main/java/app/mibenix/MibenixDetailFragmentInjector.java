/*
 * Hands each dependency straight to the package-private field of a MibenixDetailFragment:
 * tutorialHelper, navigator, timeFormatter, sessionManager or cacheManager. Each method sets
 * exactly one field and does nothing else, so every field holds whatever was last passed to its
 * method.
 */
package app.mibenix;

import app.core.ThemeColors;
import app.feed2.CustomDateFormatter;
import de.lorletec.Navigator;
import app.session.UserSession;
import content.loader.ResultStore;

public final class MibenixDetailFragmentInjector {

    public static void injectTutorialHelper(MibenixDetailFragment _instance, ThemeColors tutorialHelper) {
        _instance.tutorialHelper = tutorialHelper;
    }

    public static void injectNavigator(MibenixDetailFragment _instance, Navigator navigator) {
        _instance.navigator = navigator;
    }

    public static void injectTimeFormatter(MibenixDetailFragment _instance, CustomDateFormatter timeFormatter) {
        _instance.timeFormatter = timeFormatter;
    }

    public static void injectSessionManager(MibenixDetailFragment _instance, UserSession userSession) {
        _instance.sessionManager = userSession;
    }

    public static void injectCacheManager(MibenixDetailFragment _instance, ResultStore resultStore) {
        _instance.cacheManager = resultStore;
    }
}
