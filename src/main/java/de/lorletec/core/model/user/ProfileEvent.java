package de.lorletec.core.model.user;

import de.lorletec.core.model.media.MediaContainer;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * An event a profile announces on its page (api/profile/{id}/events): name, text, start and end,
 * and its media.
 */
@Parcel
public class ProfileEvent {

    @SerializedName("_id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("body_str")
    public String body_str;

    @SerializedName("event_start")
    public Date event_start;

    @SerializedName("event_end")
    public Date event_end;

    @SerializedName("media")
    public MediaContainer media;

    public ProfileEvent() {
    }
}
