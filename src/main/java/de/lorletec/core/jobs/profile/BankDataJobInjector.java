/*
 * Static setters that assign the profile and project APIs, the auth service and the user session
 * to BankDataJob's protected fields. loadResult reads all four, so each setter must run before the
 * job does.
 */
package de.lorletec.core.jobs.profile;

import app.session.UserSession;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.service.AuthService;

/**
 * Inject services into {@link BankDataJob}.
 */
public final class BankDataJobInjector {
  public static void setApi(BankDataJob instance, ProfileApi api) {
    instance.api = api;
  }

  public static void setAuthService(BankDataJob instance, AuthService authService) {
    instance.authService = authService;
  }

  public static void setProjectApi(BankDataJob instance, ProjectApi projectApi) {
    instance.projectApi = projectApi;
  }

  public static void setSettings(BankDataJob instance, UserSession settings) {
    instance.settings = settings;
  }
}
