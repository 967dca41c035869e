/*
 * Static setters that write the session, settings and locale manager straight into
 * NewsTabsFragment's package-private fields, without checks. They must run before onViewCreated
 * reads those fields.
 */
package app.listing;

import app.core.LocaleManager;
import app.settings.AppSettings;

import app.session.UserSession;

/**
 * Member injection for {@link NewsTabsFragment}.
 */
public final class NewsTabsInjector {

    public static void injectSession(NewsTabsFragment target, UserSession instance) {
        target.session = instance;
    }

    public static void injectSettings(NewsTabsFragment target, AppSettings instance) {
        target.settings = instance;
    }

    public static void injectLocaleManager(NewsTabsFragment target, LocaleManager instance) {
        target.localeManager = instance;
    }
}
