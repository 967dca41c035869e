package de.lorletec.core.jobs.menu;

import de.lorletec.core.api.service.MenuService;

/**
 * Sets the menu service the job loads the menus with.
 */
public final class GetMenusJobInjector {
    public static void setMenuService(GetMenusJob job, MenuService menuService) {
        job.menuService = menuService;
    }
}
