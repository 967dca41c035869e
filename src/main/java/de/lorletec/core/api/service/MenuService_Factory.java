package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.MenuApi;

import io.a_2;

/**
 * Every get builds a new MenuService from the provider's api.
 */
public final class MenuService_Factory implements a_2 {
    private final a_2<MenuApi> menuApiProvider;

    public MenuService_Factory(a_2<MenuApi> menuApiProvider) {
        this.menuApiProvider = menuApiProvider;
    }

    public static MenuService_Factory create(a_2<MenuApi> menuApiProvider) {
        return new MenuService_Factory(menuApiProvider);
    }

    public static MenuService newInstance(MenuApi menuApi) {
        return new MenuService(menuApi);
    }

    @Override
    public MenuService get() {
        return newInstance(menuApiProvider.get());
    }
}
