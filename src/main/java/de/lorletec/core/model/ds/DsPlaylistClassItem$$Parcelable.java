/*
 * Carries a DsPlaylistClassItem through an Android Parcel. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and hand off to the static write and read, which must keep the same
 * order: identity key, title, index, seats. The collection lets an item met again in the same pass
 * go out as its key alone and come back as the same instance; free_seats is not written.
 */
package de.lorletec.core.model.ds;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DsPlaylistClassItem$$Parcelable
        implements Parcelable, ParcelWrapper<DsPlaylistClassItem>
{

    private DsPlaylistClassItem classItem;

    public final static Creator<DsPlaylistClassItem$$Parcelable> CREATOR = new Creator<DsPlaylistClassItem$$Parcelable>() {

        public DsPlaylistClassItem$$Parcelable createFromParcel(Parcel parcel) {
            return new DsPlaylistClassItem$$Parcelable(DsPlaylistClassItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public DsPlaylistClassItem$$Parcelable[] newArray(int size) {
            return new DsPlaylistClassItem$$Parcelable[size];
        }
    };

    public DsPlaylistClassItem$$Parcelable(DsPlaylistClassItem classItem) {
        this.classItem = classItem;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        DsPlaylistClassItem$$Parcelable.write(classItem, parcel, flags, new IdentityCollection());
    }

    public static void write(DsPlaylistClassItem classItem, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // A key of -1 means the item is not yet written in this pass; otherwise only its key is
        // written, so an item listed twice is written in full once.
        int identity = parcelContext.getKey(classItem);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the item and returns its new key, which read uses to find it again.
        parcel.writeInt(parcelContext.put(classItem));
        parcel.writeString(classItem.title);
        // The index goes out through getValue and comes back through the constructor.
        parcel.writeInt(classItem.getValue());
        parcel.writeInt(classItem.seats);
    }

    public static DsPlaylistClassItem read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        if (parcelContext.containsKey(identity)) {
            // A reserved key belongs to an item still being read, so meeting it again means the
            // item refers back to itself.
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((DsPlaylistClassItem) parcelContext.get(identity));
        }
        // The key is reserved before the item exists so such a loop is caught above rather than
        // recursing.
        int reservedIdentity = parcelContext.reserve();
        String title = parcel.readString();
        int index = parcel.readInt();
        DsPlaylistClassItem classItem = new DsPlaylistClassItem(title, index);
        parcelContext.put(reservedIdentity, classItem);
        classItem.seats = parcel.readInt();
        // The item is stored under the key read from the parcel, so later keys that match it
        // return this instance.
        parcelContext.put(identity, classItem);
        return classItem;
    }

    public DsPlaylistClassItem getParcel() {
        return classItem;
    }
}
