/*
 * Assigns the package-private service fields of a CategoriesJob from outside the class; the fields
 * that loadResult's chosen path uses must be set before the job runs.
 */
package de.lorletec.core.jobs.category;

import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.service.CategoryService;

import app.core.LocaleManager;
import app.session.UserSession;

public final class CategoriesJobInjector {
  public static void setCategoryService(CategoriesJob obj, CategoryService _categoryService) {
    obj.categoryService = _categoryService;
  }

  public static void setLanguage(CategoriesJob obj, LocaleManager _language) {
    obj.language = _language;
  }

  public static void setNewsService(CategoriesJob obj, NewsApi _newsService) {
    obj.newsService = _newsService;
  }

  public static void setSettings(CategoriesJob obj, UserSession _settings) {
    obj.settings = _settings;
  }
}
