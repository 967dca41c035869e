package de.lorletec.core.jobs.category;

import de.lorletec.core.api.service.CategoryService;

/**
 * Sets the API and service fields that the category jobs read while loading, which no other setter
 * names; this class must share their package.
 */
public final class CategoryJobsInjector {

    public static void setApi(CategoryDetailJob instance, CategoryService api) {
        instance.api = api;
    }
}
