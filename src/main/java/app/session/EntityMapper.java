/*
 * Builds a UserSession from stored preferences and theme colors, and returns a given session typed
 * as its ThemeProvider.
 */
package app.session;

import app.callback.ThemeProvider;
import app.core.ThemeColors;

import store.AppPreferences;


public class EntityMapper {


  ThemeProvider asThemeProvider(UserSession userSession) {
    return userSession;
  }

  UserSession createLink(AppPreferences preferences, ThemeColors colors) {
    UserSession userSession = new UserSession(preferences, colors);

    return userSession;
  }
}
