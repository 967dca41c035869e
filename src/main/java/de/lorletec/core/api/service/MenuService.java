/*
 * Forwards menu list and menu count requests to a MenuApi and returns the response field of each
 * reply, letting any api exception reach the caller.
 */
package de.lorletec.core.api.service;

import de.lorletec.core.api.interfaces.MenuApi;
import de.lorletec.core.model.gyms.GymMenu;

import java.util.List;

public class MenuService {

    private MenuApi menuApi;

    public MenuService(MenuApi menuApi) {
        this.menuApi = menuApi;
    }

    public List<GymMenu> getMenus(String projectId, String name, int page, int resultsPerPage) {
        return menuApi.getMenus(projectId, name, page, resultsPerPage).response;
    }

    public Integer getMenusCount(String projectId) {
        return menuApi.getMenusCount(projectId).response;
    }
}
