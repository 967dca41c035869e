/*
 * Carries a DsPlaylistSeat through an Android Parcel. Each parcel pass gets its own
 * IdentityCollection, and the static write and read must agree on the layout: an identity key,
 * then the seat number. A seat written twice in one pass goes out the second time as its key only
 * and is read back as the same object.
 */
package de.lorletec.core.model.ds;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DsPlaylistSeat$$Parcelable
        implements Parcelable, ParcelWrapper<DsPlaylistSeat>
{

    private DsPlaylistSeat dsPlaylistSeat;

    public final static Creator<DsPlaylistSeat$$Parcelable> CREATOR = new Creator<DsPlaylistSeat$$Parcelable>() {

        public DsPlaylistSeat$$Parcelable createFromParcel(Parcel parcel) {
            return new DsPlaylistSeat$$Parcelable(DsPlaylistSeat$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public DsPlaylistSeat$$Parcelable[] newArray(int size) {
            return new DsPlaylistSeat$$Parcelable[size];
        }
    };

    public DsPlaylistSeat$$Parcelable(DsPlaylistSeat dsPlaylistSeat) {
        this.dsPlaylistSeat = dsPlaylistSeat;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        DsPlaylistSeat$$Parcelable.write(dsPlaylistSeat, parcel, flags, new IdentityCollection());
    }

    public static void write(DsPlaylistSeat dsPlaylistSeat, Parcel parcel, int flags, IdentityCollection parcelContext) {
        int identity = parcelContext.getKey(dsPlaylistSeat);
        // Any key other than -1 means this seat was already written in this pass.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(parcelContext.put(dsPlaylistSeat));
        parcel.writeInt(dsPlaylistSeat.seat);
    }

    public static DsPlaylistSeat read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        if (parcelContext.containsKey(identity)) {
            // A reserved key marks a seat whose read has not finished, so a repeat here is a loop.
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((DsPlaylistSeat) parcelContext.get(identity));
        }
        // Reserve first, since the seat can only be built once its number is read through the
        // constructor.
        int reservedIdentity = parcelContext.reserve();
        DsPlaylistSeat dsPlaylistSeat = new DsPlaylistSeat(parcel.readInt());
        parcelContext.put(reservedIdentity, dsPlaylistSeat);
        // Keyed by the parcel's identity so a later reference to it resolves here.
        parcelContext.put(identity, dsPlaylistSeat);
        return dsPlaylistSeat;
    }

    public DsPlaylistSeat getParcel() {
        return dsPlaylistSeat;
    }
}
