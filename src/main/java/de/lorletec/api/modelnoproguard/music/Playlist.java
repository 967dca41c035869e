package de.lorletec.api.modelnoproguard.music;

import de.lorletec.api.modelnoproguard.base.BaseTitleMediaModel;

import com.google.gson.annotations.SerializedName;

import image.ImageSize;

/**
 * A music playlist: its title, cover and the number of songs in it.
 */
public class Playlist extends BaseTitleMediaModel {

    @SerializedName("music_cnt")
    public int music_cnt;

    /**
     * The cover as a square thumbnail of the given side.
     */
    public String getThumb(int size) {
        return getThumb(new ImageSize(size, size));
    }
}
