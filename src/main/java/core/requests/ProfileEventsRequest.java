/*
 * PermissionCheck typed with a ProfileEvent list that passes the int and string upward. Its public
 * mode field starts at 0.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.user.ProfileEvent;

import java.util.List;

public class ProfileEventsRequest extends PermissionCheck<List<ProfileEvent>> {

    public int mode;

    public ProfileEventsRequest(int page, String sessionKey) {
        super(page, sessionKey);
    }
}
