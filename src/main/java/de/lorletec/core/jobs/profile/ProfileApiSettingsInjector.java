package de.lorletec.core.jobs.profile;

import app.session.UserSession;
import de.lorletec.core.api.interfaces.ProfileApi;

/**
 * Writes straight into LastWorkoutJob's package-visible fields, so it has to stay in this package.
 */
@SuppressWarnings("all")
public final class ProfileApiSettingsInjector  {
  public static void setApi(LastWorkoutJob instance, ProfileApi api) {
    instance.api = api;
  }

  public static void setSettings(LastWorkoutJob instance, UserSession settings) {
    instance.settings = settings;
  }

}
