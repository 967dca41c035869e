/*
 * Holds a profile id and a parent id as a DBFlow model. Equality and hash code both use the pair
 * of ids, and a null id matches only another null, so two instances with the same two ids count as
 * duplicates in hash-based collections.
 */
package userprofile;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class FavoriteProfile extends BaseModel {
    public String profileId;
    public String parentId;

    public FavoriteProfile() {
    }

    public FavoriteProfile(String profileId, String parentId) {
        this.profileId = profileId;
        this.parentId = parentId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FavoriteProfile)) return false;

        FavoriteProfile that = (FavoriteProfile) o;

        if (parentId != null ? !parentId.equals(that.parentId) : that.parentId != null) return false;
        return profileId != null ? profileId.equals(that.profileId) : that.profileId == null;

    }

    @Override
    public int hashCode() {
        int result = profileId != null ? profileId.hashCode() : 0;
        // The standard 31-multiplier hash, with 0 for a null id. It agrees with equals because
        // both use the same two fields.
        result = 31 * result + (parentId != null ? parentId.hashCode() : 0);
        return result;
    }
}
