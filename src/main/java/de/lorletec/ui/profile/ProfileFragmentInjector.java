/*
 * Static setters that fill BaseProfileFragment's package-private repository and tabHost fields and
 * its protected profileManager. profileManager must be set before readIntentExtras runs, because
 * that method calls it first.
 */
package de.lorletec.ui.profile;

import app.feed2.CustomDateFormatter;
import content.loader.ContentLoader;
import app.session.UserSession;

public final class ProfileFragmentInjector {
    public static void injectRepository(BaseProfileFragment fragment, ContentLoader repository) {
        fragment.repository = repository;
    }

    public static void injectTabHost(BaseProfileFragment fragment, CustomDateFormatter tabHost) {
        fragment.tabHost = tabHost;
    }

    public static void injectProfileManager(BaseProfileFragment fragment, UserSession profileManager)
    {
        fragment.profileManager = profileManager;
    }
}
