/*
 * A PermissionCheck with a Boolean result, built from a uuid and carrying an ActivityCategory.
 */
package news;

import app.network.PermissionCheck;
import activity.ActivityCategory;

public class FlagRequest extends PermissionCheck<Boolean> {
    public ActivityCategory category;

    public FlagRequest(ActivityCategory category, String uuid) {
        super(uuid);
        this.category = category;
    }
}
