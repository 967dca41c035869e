/*
 * Static setters that assign a ProfileApi, a LocaleManager and the user session to a
 * MultimemberJob's fields, each a plain assignment with no checks.
 */
package de.lorletec.core.jobs.profile;

import app.core.LocaleManager;
import app.session.UserSession;
import de.lorletec.core.api.interfaces.ProfileApi;

/**
 * Inject services into {@link MultimemberJob}.
 */
public final class ProfileLanguageJobInjector {
  public static void setApi(MultimemberJob instance, ProfileApi profileApi) {
    instance.api = profileApi;
  }

  public static void setLanguage(MultimemberJob instance, LocaleManager language) {
    instance.language = language;
  }

  public static void setSettings(MultimemberJob instance, UserSession settings) {
    instance.settings = settings;
  }
}
