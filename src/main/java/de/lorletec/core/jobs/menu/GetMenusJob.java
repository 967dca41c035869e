/*
 * Job that loads one page of gym menus for a point of interest and category from the menu service,
 * using the inherited page and limit, and reports them through a GymMenuResponse keyed by page and
 * event id.
 */
package de.lorletec.core.jobs.menu;

import app.network.PermissionCheck;
import de.lorletec.core.api.service.MenuService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.gyms.GymMenu;
import gym.menu.GymMenuResponse;

import java.util.List;

public class GetMenusJob extends BaseJob<List<GymMenu>> {

    MenuService menuService;

    //------- job parameters -------
    private String poiId;
    private String categoryId;
    // ------------------------------

    @Override
    protected PermissionCheck<List<GymMenu>> createResultHolder() {
        return new GymMenuResponse(page, eventId);
    }

    @Override
    protected List<GymMenu> loadResult() {
        return menuService.getMenus(poiId, categoryId, page, limit);
    }

}
