package de.lorletec.core.model.ds;

import android.content.Context;

import de.lorletec.api.model.TitleValue;
import de.mcshape.R;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * A free seat of a group playlist station, listed for selection as "Seat 3" with its number as
 * the value.
 */
@Parcel
public class DsPlaylistSeat implements TitleValue {

    public final int seat;

    @ParcelConstructor
    public DsPlaylistSeat(int seat) {
        this.seat = seat;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.seat) + " " + seat;
    }

    @Override
    public int getValue() {
        return seat;
    }
}
