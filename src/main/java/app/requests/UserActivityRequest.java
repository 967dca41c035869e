/*
 * Types PermissionCheck to one UserActivity. Both constructors pass the user id to the superclass.
 */
package app.requests;

import de.lorletec.core.model.useractivity.UserActivity;
import app.network.PermissionCheck;
import activity.ActivityCategory;

public class UserActivityRequest extends PermissionCheck<UserActivity> {

    /**
     * Stays null when the one-argument constructor is used.
     */
    public ActivityCategory callback;
    public String userId;

    public UserActivityRequest(String userId) {
        super(userId);
    }

    public UserActivityRequest(ActivityCategory callback, String userId) {
        super(userId);
        this.callback = callback;
    }
}
