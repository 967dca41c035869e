package de.lorletec.core.model.playlists;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of a playlist class (or its presentation video): the Cloudinary id and cloud it plays
 * from, its size and length in seconds, and the tips shown while it plays.
 */
public class PlaylistMedia implements Serializable {

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("title")
    public String title;

    @SerializedName("cloudinary_id")
    public String cloudinary_id;

    @SerializedName("cloudinary_name")
    public String cloudinary_name;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("duration")
    public float duration;

    @SerializedName("training_tips")
    public String training_tips;

    @SerializedName("attention")
    public String attention;
}
