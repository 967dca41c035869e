/*
 * Static setters that put the tab styler and session provider into a MibenixFragment's
 * package-visible fields. The session provider must be set before onCreate.
 */
package app.mibenix;

import app.core.ThemeColors;
import app.session.UserSession;

public final class MibenixFragmentAccessor {

    public static void setTabStyler(MibenixFragment instance, ThemeColors value) {
        instance.tabStyler = value;
    }

    public static void setSessionProvider(MibenixFragment instance, UserSession value) {
        instance.sessionProvider = value;
    }
}
