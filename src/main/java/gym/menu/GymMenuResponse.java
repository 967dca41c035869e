/*
 * PermissionCheck specialised to a list of GymMenu, built from a status code and message.
 */
package gym.menu;

import app.network.PermissionCheck;

import de.lorletec.core.model.gyms.GymMenu;

import java.util.List;

public class GymMenuResponse extends PermissionCheck<List<GymMenu>> {
    public GymMenuResponse(int code, String message) {
        super(code, message);
    }
}
