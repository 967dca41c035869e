/*
 * Static setters for TrainingHistoryFragment's injected fields; userManager must be set before
 * onCreate, which reads it.
 */
package app.profile.body;

import app.core.ThemeColors;
import app.session.UserSession;

public final class TrainingHistoryFragmentInjector {
    public static void injectSettings(TrainingHistoryFragment object, ThemeColors settings) {
        object.settings = settings;
    }

    public static void injectUserManager(TrainingHistoryFragment object, UserSession userManager) {
        object.userManager = userManager;
    }
}
