package de.lorletec.core.model.gyms;

import de.lorletec.api.modelnoproguard.base.BaseTitleMediaModel;

/**
 * A menu of a gym (api/menu): its title, description and picture.
 */
public class GymMenu extends BaseTitleMediaModel {
}
