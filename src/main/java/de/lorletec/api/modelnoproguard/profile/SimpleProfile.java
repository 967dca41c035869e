package de.lorletec.api.modelnoproguard.profile;

import de.lorletec.api.modelnoproguard.base.BaseIdModel;
import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import app.ui.EmptyUtils;

/**
 * The short form of a profile that lists and memberships embed: id, names and media.
 */
@Parcel
public class SimpleProfile extends BaseIdModel {

    @SerializedName("username")
    public String username;

    @SerializedName("first_name")
    public String first_name;

    @SerializedName("last_name")
    public String last_name;

    @SerializedName("media")
    public MediaContainerSimple media;

    /**
     * First and last name joined by a space, the one that is set alone, or else the username.
     */
    public String getFullName() {
        boolean noFirst = EmptyUtils.isEmpty(first_name);
        boolean noLast = EmptyUtils.isEmpty(last_name);
        if (noFirst && noLast) {
            return username;
        }
        if (noFirst) {
            return last_name;
        }
        return noLast ? first_name : first_name + " " + last_name;
    }

    /**
     * The thumb of the media; null when there is none.
     */
    public MediaSimple getThumb() {
        return media == null ? null : media.thumb;
    }
}
