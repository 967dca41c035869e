package de.lorletec.core.jobs.profile;

import app.session.UserSession;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.service.AuthService;

/**
 * Sets the three dependencies loadResult uses: api for requests, and authService and settings for
 * loadBodycheck.
 */
@SuppressWarnings("all")
public final class BodycheckInjector  {
  public static void setApi(BodycheckJob instance, HealthApi api) {
    instance.api = api;
  }

  public static void setAuthService(BodycheckJob instance, AuthService authService) {
    instance.authService = authService;
  }

  public static void setSettings(BodycheckJob instance, UserSession settings) {
    instance.settings = settings;
  }

}
