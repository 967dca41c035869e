package de.lorletec.api.modelnoproguard.routine;

import de.lorletec.api.modelnoproguard.media.MediaContainerRoutine;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A category of routines a member can start: its title, subtitle, description, how many weeks it
 * runs and its media.
 */
@Parcel
public class RoutineCategory {

    @SerializedName("_id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("sub_title")
    public String sub_title;

    @SerializedName("desc")
    public String desc;

    /**
     * The length in weeks.
     */
    @SerializedName("duration")
    public int duration;

    @SerializedName("media")
    public MediaContainerRoutine media;

    public RoutineCategory() {
    }

    /**
     * The header image at full size: the image, else the image of the video; null without media.
     */
    public String getHeaderUrl() {
        return media == null ? null : media.getImageUrl(null, 0);
    }
}
