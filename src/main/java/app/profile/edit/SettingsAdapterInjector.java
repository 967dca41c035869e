/*
 * Static setters that assign SettingsAdapter's three injected fields directly, one setter per
 * field, with no checks.
 */
package app.profile.edit;

import app.auth.AuthDataStore;
import app.session.UserSession;

public final class SettingsAdapterInjector {
  public static void setSettingsRepo(final SettingsAdapter injectable, final AuthDataStore value) {
    injectable.settingsRepo = value;
  }

  public static void setProfileRepo(final SettingsAdapter injectable,
      final UserSession value) {
    injectable.profileRepo = value;
  }

  public static void setSession(final SettingsAdapter injectable,
      final app.session.UserSession value) {
    injectable.session = value;
  }
}
