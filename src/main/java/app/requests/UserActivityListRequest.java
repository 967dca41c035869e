/*
 * Types PermissionCheck to a list of UserActivity and hands the page number and user id to the
 * two-argument superclass constructor.
 */
package app.requests;

import de.lorletec.core.model.useractivity.UserActivity;
import app.network.PermissionCheck;

import java.util.List;

public class UserActivityListRequest extends PermissionCheck<List<UserActivity>> {
    public UserActivityListRequest(int page, String userId) {
        super(page, userId);
    }
}
