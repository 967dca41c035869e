package de.lorletec.core.jobs.profile;

import app.session.UserSession;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.service.ProfileService;

/**
 * Assigns the three package-visible dependencies of BodyMeasurementJob directly, so it has to stay
 * in this package.
 */
@SuppressWarnings("all")
public final class HealthProfileInjector  {
  public static void setApi(BodyMeasurementJob instance, ProfileService api) {
    instance.api = api;
  }

  public static void setHealthApi(BodyMeasurementJob instance, HealthApi healthApi) {
    instance.healthApi = healthApi;
  }

  public static void setSettings(BodyMeasurementJob instance, UserSession settings) {
    instance.settings = settings;
  }

}
