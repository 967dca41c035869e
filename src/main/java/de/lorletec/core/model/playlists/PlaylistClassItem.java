package de.lorletec.core.model.playlists;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One class (station) of a playlist: its title and the videos played in order.
 */
public class PlaylistClassItem implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("videos")
    public List<PlaylistMedia> videos;
}
