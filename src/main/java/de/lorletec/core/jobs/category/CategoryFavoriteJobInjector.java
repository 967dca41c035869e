/*
 * Assigns the package-private api and settings fields of a CategoryFavoriteJob, which mode 2 needs
 * before the job runs.
 */
package de.lorletec.core.jobs.category;

import de.lorletec.core.api.interfaces.CategoryApi;

import app.session.UserSession;

public final class CategoryFavoriteJobInjector {
  public static void setApi(CategoryFavoriteJob obj, CategoryApi _api) {
    obj.api = _api;
  }

  public static void setSettings(CategoryFavoriteJob obj, UserSession _settings) {
    obj.settings = _settings;
  }
}
