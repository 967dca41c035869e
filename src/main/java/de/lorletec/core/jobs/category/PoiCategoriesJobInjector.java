/*
 * Sets the category service on a PoiCategoriesJob by writing its package-visible field directly,
 * before the job runs.
 */
package de.lorletec.core.jobs.category;

import de.lorletec.core.api.service.CategoryService;

/** Dependency injector for {@link PoiCategoriesJob}. */
public final class PoiCategoriesJobInjector {
  public static void injectCategoryService(PoiCategoriesJob target, CategoryService categoryService) {
    target.categoryService = categoryService;
  }
}
