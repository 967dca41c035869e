package ui.livestreams;

import app.core.ThemeColors;
import app.session.UserSession;

public final class LivestreamsFragmentInjector {
    /**
     * Assigns the session (the filters the member's studio allows) and the theme colors to the
     * fragment's package-visible fields.
     */
    public static void setSession(LivestreamsFragment _instance, UserSession session, ThemeColors theme) {
    _instance.session = session;
    _instance.theme = theme;
  }
}
