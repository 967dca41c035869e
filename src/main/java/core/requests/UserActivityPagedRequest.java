/*
 * PermissionCheck typed with a UserActivity list. Limit and the string go to the superclass, and
 * page is stored in a public field.
 */
package core.requests;

import app.network.PermissionCheck;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

public class UserActivityPagedRequest extends PermissionCheck<List<UserActivity>> {

    public int page;

    public UserActivityPagedRequest(int limit, int page, String sessionKey) {
        super(limit, sessionKey);
        this.page = page;
    }
}
