/*
 * Types PermissionCheck with List<UserActivity> and passes it the skip count, boxed as an Integer,
 * together with the user id.
 */
package app.request.media;

import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

import app.network.PermissionCheck;

public class UserActivityListRequest extends PermissionCheck<List<UserActivity>> {
    public UserActivityListRequest(int skip, String userId) {
        super(Integer.valueOf(skip), userId);
    }
}
