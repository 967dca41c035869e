/*
 * Represents one member of a multi-member group, filled either by Gson through the annotated names
 * or by fromJson from a Json map, and written back by toJson. getDisplayName and toString build
 * the label shown for a profile. equals and hashCode compare by content, so ProfileList.isSameAs
 * can match profiles across lists. The transient selected flag is kept out of Gson serialization.
 */
package model.membership;

import android.util.Log;

import de.lorletec.common.utils.Json;

import java.util.Map;
import java.util.Objects;

import app.ui.EmptyUtils;
import com.google.gson.annotations.SerializedName;

public class MultimemberProfile implements Json.Serializable {

    public MultimemberProfile() {

    }

    @SerializedName("first_name")
    public String first_name;

    @SerializedName("last_name")
    public String last_name;

    @SerializedName("profile")
    public String profile;

    @SerializedName("username")
    public String username;

    @SerializedName("email")
    public String email;

    /**
     * UI selection state; because it is transient, Gson neither reads nor writes it, and equals
     * ignores it.
     */
    public transient boolean selected;

    /**
     * Reads each field from the object's map by key, so a missing key leaves that field null; a
     * null json gives null.
     */
    public static MultimemberProfile fromJson(Json.JsonObject json) {
        if (json == null) {
            return null;
        }

        try {
            Map<String, Object> map = json.toMap();
            MultimemberProfile p = new MultimemberProfile();
            p.profile = (String)map.get("profile");
            p.username = (String)map.get("username");
            p.email = (String)map.get("email");
            p.first_name = (String)map.get("first_name");
            p.last_name = (String)map.get("last_name");
            return p;
        }
        catch (Exception e) {
            // A non-string value makes its cast throw; the error is logged and null is returned
            // instead of a partly filled profile.
            Log.e("DBG.MultimemberProfile", "asObject: ", e);
            return null;
        }
    }

    @Override
    public Json toJson() {
        // Uses the same keys that fromJson reads; if building the object fails, an empty object is
        // returned.
        try {
            return Json.newObject()
                        .put("profile", this.profile)
                        .put("username", this.username)
                        .put("first_name", this.first_name)
                        .put("last_name", this.last_name);
        } catch (Exception ignored) {
            Log.e("DBG.MultimemberProfile", "make: ", ignored);
            return Json.newObject();
        }
    }

    public MultimemberProfile(String email) {
        this.email = email;
    }

    /**
     * Full name, or only the name that is set; the username if neither is set.
     */
    public String getDisplayName() {
        // The checks run in order: first_name "A" with an empty last_name gives "A", and both
        // empty falls back to username, which may itself be null.
        if (EmptyUtils.isEmpty(first_name) && EmptyUtils.isEmpty(last_name))
            return username;

        if (EmptyUtils.isEmpty(first_name))
            return last_name;

        if (EmptyUtils.isEmpty(last_name))
            return first_name;

        return first_name + " " + last_name;
    }

    // compares profile, username, email, first_name and last_name only
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MultimemberProfile)) return false;

        MultimemberProfile that = (MultimemberProfile) o;

        if (!Objects.equals(profile, that.profile)) return false;
        if (!Objects.equals(username, that.username)) return false;
        if (!Objects.equals(email, that.email)) return false;
        if (!Objects.equals(first_name, that.first_name))
            return false;
        return Objects.equals(last_name, that.last_name);
    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier hash over four of the fields that equals compares; profiles that
        // are equal share all four, so they always get equal hashes.
        int result = profile != null ? profile.hashCode() : 0;
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (first_name != null ? first_name.hashCode() : 0);
        result = 31 * result + (last_name != null ? last_name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Appends the email in brackets only when it is set; names "A" and "B" with no email give
        // "A B".
        return getDisplayName() + (EmptyUtils.isEmpty(email) ? "" : ", [" + email + "]");
    }
}
