/*
 * Wraps a BaseTitleDescIdItem as an Android Parcelable. The static write emits an identity and
 * then _id, title and desc, and read restores them in that order. Both share an
 * IdentityCollection, so an instance referenced twice in one parcel is stored once.
 */
package de.lorletec.api.modelnoproguard.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class BaseTitleDescIdItem$$Parcelable
        implements Parcelable, ParcelWrapper<BaseTitleDescIdItem>
{

    private BaseTitleDescIdItem baseTitleDescIdItem;

    /**
     * Rebuilds the wrapper from a parcel, starting each read with an empty identity context.
     */
    public final static Creator<BaseTitleDescIdItem$$Parcelable> CREATOR = new Creator<BaseTitleDescIdItem$$Parcelable>() {


        public BaseTitleDescIdItem$$Parcelable createFromParcel(Parcel parcel) {
            return new BaseTitleDescIdItem$$Parcelable(BaseTitleDescIdItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public BaseTitleDescIdItem$$Parcelable[] newArray(int size) {
            return new BaseTitleDescIdItem$$Parcelable[size] ;
        }

    } ;

    public BaseTitleDescIdItem$$Parcelable(BaseTitleDescIdItem baseTitleDescIdItem) {
        this.baseTitleDescIdItem = baseTitleDescIdItem;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        BaseTitleDescIdItem$$Parcelable.write(baseTitleDescIdItem, parcel, flags, new IdentityCollection());
    }

    public static void write(BaseTitleDescIdItem baseTitleDescIdItem, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // An instance that was already written is written as its identity only
        int identity = parcelContext.getKey(baseTitleDescIdItem);
        if (identity == -1) {
            // The order here is _id, title, desc, not the declaration order; read relies on this
            // exact sequence, so changing it in one method alone would swap title and desc.
            parcel.writeInt(parcelContext.put(baseTitleDescIdItem));
            parcel.writeString(baseTitleDescIdItem ._id);
            parcel.writeString(baseTitleDescIdItem .title);
            parcel.writeString(baseTitleDescIdItem .desc);
        } else {
            parcel .writeInt(identity);
        }
    }

    public static BaseTitleDescIdItem read(Parcel parcel, IdentityCollection parcelContext) {
        // The identity comes first in both encodings, a full record or a bare back-reference.
        int identity = parcel.readInt();
        // A known identity refers to an instance read before, unless it is still being built
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((BaseTitleDescIdItem) parcelContext.get(identity));
        }
        // Registering the blank item before reading its strings lets a reference back to it during
        // the build be reported as a loop.
        int reservedIdentity = parcelContext.reserve();
        BaseTitleDescIdItem baseTitleDescIdItem = new BaseTitleDescIdItem();
        parcelContext.put(reservedIdentity, baseTitleDescIdItem);
        baseTitleDescIdItem ._id = parcel.readString();
        baseTitleDescIdItem .title = parcel.readString();
        baseTitleDescIdItem .desc = parcel.readString();
        // Maps the parcel's identity to the finished item so later references in the same read
        // return it.
        parcelContext.put(identity, baseTitleDescIdItem);
        return baseTitleDescIdItem;
    }

    public BaseTitleDescIdItem getParcel() {
        return baseTitleDescIdItem;
    }

}
