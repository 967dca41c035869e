/*
 * Assigns the package-private api, language and settings fields of a CategoryListJob; loadResult
 * uses api and, in search mode, language, so these must be set before it runs.
 */
package de.lorletec.core.jobs.category;

import de.lorletec.core.api.service.CategoryService;

import app.core.LocaleManager;
import app.session.UserSession;

public final class CategoryListJobInjector {
  public static void setCategoryService(CategoryListJob obj, CategoryService _api) {
    obj.api = _api;
  }

  public static void setLanguage(CategoryListJob obj, LocaleManager _language) {
    obj.language = _language;
  }

  public static void setSettings(CategoryListJob obj, UserSession _settings) {
    obj.settings = _settings;
  }
}
