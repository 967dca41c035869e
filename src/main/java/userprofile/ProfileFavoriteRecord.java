/*
 * Holds a profile id and a parent id as a DBFlow model. It has no equals or hashCode of its own.
 */
package userprofile;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ProfileFavoriteRecord extends BaseModel {
    public String profileId;
    public String parentId;

    public ProfileFavoriteRecord() {
    }

    public ProfileFavoriteRecord(String profileId, String parentId) {
        this.profileId = profileId;
        this.parentId = parentId;
    }
}
