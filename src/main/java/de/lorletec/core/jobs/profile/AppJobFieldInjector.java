/*
 * Static setters for ProfileSettingsJob, each assigning one dependency (the health, POI and
 * profile services, the two API interfaces and the user session) directly to the job's field of
 * the same role. They run no checks, so the caller must invoke each setter the job needs before it
 * runs; a setter left uncalled leaves that field unchanged.
 */
package de.lorletec.core.jobs.profile;

import app.session.UserSession;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.SportrickApi;
import de.lorletec.core.api.service.HealthService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;

/**
 * Inject services into {@link de.lorletec.core.jobs.profile.ProfileSettingsJob}.
 */
public final class AppJobFieldInjector {
  public static void setHealthService(ProfileSettingsJob instance, HealthService healthService) {
    instance.healthService = healthService;
  }

  public static void setPoiService(ProfileSettingsJob instance, PoiService poiService) {
    instance.poiService = poiService;
  }

  public static void setProfileService(ProfileSettingsJob instance, ProfileService profileService) {
    instance.profileService = profileService;
  }

  public static void setProjectApi(ProfileSettingsJob instance, ProjectApi projectApi) {
    instance.projectApi = projectApi;
  }

  public static void setSettings(ProfileSettingsJob instance, UserSession settings) {
    instance.settings = settings;
  }

  public static void setSportrickApi(ProfileSettingsJob instance, SportrickApi sportrickApi) {
    instance.sportrickApi = sportrickApi;
  }
}
