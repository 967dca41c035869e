/*
 * Sets the session and profile service on a WOYMActivity; the session must be set before onCreate,
 * which reads it.
 */
package de.lorletec.ui.woym;

import de.lorletec.core.api.service.ProfileService;

import app.session.UserSession;

public final class WoymActivityInjector {

  public static void injectProfileService(WOYMActivity woymActivity, ProfileService profileService) {
    woymActivity.profileService = profileService;
  }

  public static void injectSession(WOYMActivity woymActivity, UserSession session) {
    woymActivity.session = session;
  }
}
