package de.lorletec.core.model.ds;

import android.content.Context;

import de.lorletec.api.model.TitleValue;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;
import org.parceler.ParcelProperty;

/**
 * A class item (station) of a group playlist. It is listed for selection under its title, with
 * its position in the playlist as the value; a station with seats carries the free ones.
 */
@Parcel
public class DsPlaylistClassItem implements TitleValue {

    @SerializedName("title")
    public String title;

    @SerializedName("seats")
    public int seats;

    /**
     * Position in the playlist's class items, set when the stations are loaded.
     */
    public transient int index;

    public transient ArrayList<Integer> free_seats;

    @ParcelConstructor
    public DsPlaylistClassItem(String title, int index) {
        this.title = title;
        this.index = index;
    }

    @Override
    public String getTitle(Context context) {
        return title;
    }

    @Override
    @ParcelProperty("index")
    public int getValue() {
        return index;
    }
}
