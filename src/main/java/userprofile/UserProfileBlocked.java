/*
 * Model row pairing a parentId with a blockedUserId, mapped to its table by
 * UserProfileBlockedAdapter.
 */
package userprofile;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class UserProfileBlocked extends BaseModel {

    public String parentId;

    public String blockedUserId;

    public UserProfileBlocked() {
    }

    /**
     * Arguments come in the order blocked id, then parent id.
     */
    public UserProfileBlocked(String blockedUserId, String parentId) {
        this.blockedUserId = blockedUserId;
        this.parentId = parentId;
    }
}
