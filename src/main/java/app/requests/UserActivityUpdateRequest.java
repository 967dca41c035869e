/*
 * Types PermissionCheck to Void. Both constructors pass the user id to the superclass, and one
 * also stores an ActivityCategory.
 */
package app.requests;

import app.network.PermissionCheck;
import activity.ActivityCategory;

public class UserActivityUpdateRequest extends PermissionCheck<Void> {

    /**
     * Null when built with the user id alone.
     */
    public ActivityCategory callback;

    public UserActivityUpdateRequest(ActivityCategory callback, String userId) {
        super(userId);
        this.callback = callback;
    }

    public UserActivityUpdateRequest(String userId) {
        super(userId);
    }
}
