package de.lorletec.core.model.courses;

import com.google.gson.annotations.SerializedName;

import app.ui.CdnUrlBuilder;
import de.lorletec.common.model.LivestreamUser;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;

/**
 * A member of a livestream as the users list shows it: the profile, its avatar, its studio and the
 * last heart rate it sent. The API sends members as profile and heart rate; the live channel sends
 * joining users as {@link LivestreamUser}.
 */
public class LivestreamProfile {

    @SerializedName("profile")
    public Profile profile;

    @SerializedName("hr")
    public float hr;

    public transient String id;
    public transient String avatarUrl;
    public transient Poi poi;

    public LivestreamProfile() {
    }

    /**
     * The own user, by the profile id and profile of the session.
     */
    public LivestreamProfile(String id, Profile profile) {
        this.profile = profile;
        fillFromProfile();
        this.id = id;
    }

    /**
     * A user who joined over the live channel: names, avatar id and studio title and city.
     */
    public LivestreamProfile(LivestreamUser u) {
        this.id = u.id;
        this.profile = new Profile(u.id);
        profile.first_name = u.fn;
        profile.last_name = u.ln;
        profile.setUsername(u.un);
        this.avatarUrl = CdnUrlBuilder.defaultImageUrl(u.cid);
        if (u.pt != null || u.pc != null) {
            poi = new Poi(u.pt, null);
            poi.setCity(u.pc);
        }
    }

    /**
     * Sets id, avatar and studio from the profile the API sent.
     */
    void fillFromProfile() {
        if (profile == null) {
            return;
        }
        id = profile.getId();
        avatarUrl = profile.getAvatar(0);
        poi = profile.getPoi();
    }

    public String getFullName() {
        return profile == null ? null : profile.getFullName();
    }
}
