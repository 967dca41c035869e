/*
 * PermissionCheck typed with a Profile list. Limit and the string go to the superclass, while page
 * is kept in its own public field.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.user.Profile;

import java.util.List;

public class ProfileListPagedRequest extends PermissionCheck<List<Profile>> {

    public int page;

    public ProfileListPagedRequest(int limit, int page, String sessionKey) {
        super(limit, sessionKey);
        this.page = page;
    }
}
