/*
 * Wraps a SimpleProfile and exposes its name, id and thumbnail. Every getter dereferences profile,
 * so it must not be null.
 */
package app.profile.model;

import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.api.modelnoproguard.profile.SimpleProfile;

public class ProfileItem {

    public SimpleProfile profile;

    public ProfileItem(SimpleProfile profile) {
        this.profile = profile;
    }

    public String getDisplayName() {
        return profile.getFullName();
    }

    public String getId() {
        return profile._id;
    }

    public MediaSimple getProfileThumb() {
        return profile.getThumb();
    }
}
