package de.lorletec.api.modelnoproguard.music;

import android.text.format.DateUtils;

import de.lorletec.api.modelnoproguard.base.BaseTitleMediaModel;

import com.google.gson.annotations.SerializedName;

import image.ImageSize;

/**
 * A song of a music playlist: title, artist, the url it streams from and its length.
 */
public class Song extends BaseTitleMediaModel {

    @SerializedName("artist")
    public String artist;

    @SerializedName("url")
    public String url;

    /** length in seconds */
    @SerializedName("duration")
    public int duration;

    /** position in its playlist, set by the job that loads it, to be able to sort */
    public transient int index;

    /** set while the player plays this song */
    public transient boolean isPlaying;

    /**
     * The cover as a square thumbnail of the given side.
     */
    public String getThumb(int size) {
        return getThumb(new ImageSize(size, size));
    }

    /**
     * The length as shown beside the title, e.g. "3:05".
     */
    public String getDuration() {
        return DateUtils.formatElapsedTime(duration);
    }
}
