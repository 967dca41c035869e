package app.session;

import app.callback.ThemeProvider;
import app.core.ThemeColors;


public class EntityMapper {


  ThemeProvider asThemeProvider(SessionTheme sessionTheme) {
    return sessionTheme;
  }

  /**
   * Binds the new theme back to the session, so each one refers to the other.
   */
  SessionTheme createLink(UserSession userSession, ThemeColors colors) {
    SessionTheme sessionTheme = new SessionTheme(userSession, colors);
    userSession.bindTheme(sessionTheme);

    return sessionTheme;
  }
}
