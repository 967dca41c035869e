/*
 * Lets code outside SearchFragment hand it its collaborators: each static method writes the given
 * value straight into one field of the given fragment, with no check, so a null clears that field
 * and a later call overwrites an earlier one.
 */
package nm;

import app.auth.UserProvider;
import app.core.LocaleManager;
import app.core.ThemeColors;
import app.format.EventDateFormatter;
import app.session.UserSession;
import content.loader.ResultStore;

/**
 * Static setters that assign SearchFragment's protected fields from outside its package.
 */
public final class SearchFragmentFields {
    public static void setUserProvider(SearchFragment target, UserProvider value) {
        target.userProvider = value;
    }

    /**
     * The parameter type differs from the field and method name; the setter name follows the
     * field.
     */
    public static void setTagProvider(SearchFragment target, EventDateFormatter value) {
        target.tagProvider = value;
    }

    public static void setSession(SearchFragment target, UserSession value) {
        target.session = value;
    }

    public static void setProjectConfig(SearchFragment target, LocaleManager value) {
        target.projectConfig = value;
    }

    public static void setBannerHelper(SearchFragment target, ThemeColors value) {
        target.bannerHelper = value;
    }

    public static void setResultStore(SearchFragment target, ResultStore value) {
        target.resultStore = value;
    }
}
