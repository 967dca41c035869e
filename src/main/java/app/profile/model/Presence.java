package app.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * Presence corresponding to a user - possible is online, offline, away, dnd (do not disturb) or invisible
 */
public enum Presence {
    /**
     * The wire names live in the annotations. Keep them unchanged when renaming constants.
     */
    @SerializedName("online") online,
    @SerializedName("offline") offline,
    @SerializedName("away") away,
    @SerializedName("dnd") dnd,
    @SerializedName("invisible") invisible
}
