/*
 * Gson model holding the list of Song objects under the music key.
 */
package app.model;

import de.lorletec.api.modelnoproguard.music.Song;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class MusicContainer {

    @SerializedName("music")
    public ArrayList<Song> music;
}
