/*
 * Static setters that assign the locale manager, POI service, profile service and user session to
 * ProfileLoadJob's package-private fields. loadResult calls the profile service and session on its
 * paths, and the POI service only when the studio changes during a server update.
 */
package de.lorletec.core.jobs.profile;

import app.core.LocaleManager;
import app.session.UserSession;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;

/**
 * Inject services into {@link ProfileLoadJob}.
 */
public final class ProfileLoadJobInjector {
  public static void setLanguage(ProfileLoadJob instance, LocaleManager language) {
    instance.language = language;
  }

  public static void setPoiService(ProfileLoadJob instance, PoiService poiService) {
    instance.poiService = poiService;
  }

  public static void setProfileService(ProfileLoadJob instance, ProfileService profileService) {
    instance.profileService = profileService;
  }

  public static void setSettings(ProfileLoadJob instance, UserSession settings) {
    instance.settings = settings;
  }
}
