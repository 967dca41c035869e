/*
 * Static setters for ProfileActivity: a ThemeColors goes into tutorialHelper and a ResultStore
 * into streamCache, each by plain field assignment.
 */
package de.lorletec.ui.profile;

import content.loader.ResultStore;
import app.core.ThemeColors;

public final class ProfileActivityInjector {
    public static void injectProfileRepository(ProfileActivity activity, ThemeColors repository) {
        activity.tutorialHelper  = repository;
    }

    public static void injectProfileCache(ProfileActivity activity, ResultStore cache) {
        activity.streamCache  = cache;
    }
}
