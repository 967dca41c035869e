package shop;

import de.lorletec.api.modelnoproguard.base.BaseTitleMediaModel;

/**
 * A product of the project's shop (api shop products): its title, description and picture.
 */
public class ShopProduct extends BaseTitleMediaModel {
}
