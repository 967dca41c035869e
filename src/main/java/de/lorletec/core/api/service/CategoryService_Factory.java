/*
 * Supplies CategoryService instances. get() resolves the CategoryApi provider on every call and
 * passes the result to newInstance, which calls the constructor. create only wraps a provider in
 * this factory.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.CategoryApi;

import javax.inject.Provider;

public final class CategoryService_Factory implements Provider {
    private final Provider<CategoryApi> categoryApiProvider;

    public CategoryService_Factory(Provider<CategoryApi> provider) {
        this.categoryApiProvider = provider;
    }

    @Override
    public CategoryService get() {
        return newInstance(this.categoryApiProvider.get());
    }

    public static CategoryService_Factory create(Provider<CategoryApi> provider) {
        return new CategoryService_Factory(provider);
    }

    public static CategoryService newInstance(CategoryApi categoryApi) {
        return new CategoryService(categoryApi);
    }
}
