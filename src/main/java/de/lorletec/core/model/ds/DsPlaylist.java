package de.lorletec.core.model.ds;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * A group playlist with its class items (the stations of the class).
 */
public class DsPlaylist {

    @SerializedName("class_items")
    public ArrayList<DsPlaylistClassItem> class_items;
}
