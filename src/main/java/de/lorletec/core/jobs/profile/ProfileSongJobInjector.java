/*
 * Static setters that assign a ProfileService, as the api field, and the user session to a
 * LoadScoringJob, with no checks.
 */
package de.lorletec.core.jobs.profile;

import app.session.UserSession;
import de.lorletec.core.api.service.ProfileService;

/**
 * Inject services into {@link LoadScoringJob}.
 */
public final class ProfileSongJobInjector {
  public static void setApi(LoadScoringJob instance, ProfileService api) {
    instance.api = api;
  }

  public static void setSettings(LoadScoringJob instance, UserSession settings) {
    instance.settings = settings;
  }
}
