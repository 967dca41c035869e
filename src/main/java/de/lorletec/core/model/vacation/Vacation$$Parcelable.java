/*
 * Turns a Vacation into Android Parcel data and back, writing its ten fields in one fixed order.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and pass it to the static
 * write and read. Those two share it for that pass, so an instance met twice is written once and
 * afterwards only as its number. read must take values in exactly the order write put them, and
 * the two Dates go as Serializable values.
 */
package de.lorletec.core.model.vacation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Vacation$$Parcelable
        implements Parcelable, ParcelWrapper<Vacation>
{

    private Vacation vacation;

    public final static Creator<Vacation$$Parcelable> CREATOR = new Creator<Vacation$$Parcelable>() {

        public Vacation$$Parcelable createFromParcel(Parcel parcel) {
            // A new identity table for each unparcel means numbers only refer to objects within
            // this one parcel.
            return new Vacation$$Parcelable(Vacation$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Vacation$$Parcelable[] newArray(int size) {
            return new Vacation$$Parcelable[size];
        }
    };

    public Vacation$$Parcelable(Vacation vacation) {
        this.vacation = vacation;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Vacation$$Parcelable.write(vacation, parcel, flags, new IdentityCollection());
    }

    public static void write(Vacation vacation, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // -1 means the vacation is not yet written in this pass; any other value is its earlier
        // number and is written alone, with no fields after it.
        int identity = parcelContext.getKey(vacation);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(parcelContext.put(vacation));
        // Values carry no names, so any change to this order must be mirrored in read.
        parcel.writeString(vacation.owner);
        parcel.writeSerializable(vacation.trip_end);
        parcel.writeString(vacation.ownerName);
        parcel.writeSerializable(vacation.trip_start);
        parcel.writeString(vacation.ownerAvatar);
        parcel.writeString(vacation.destination);
        parcel.writeString(vacation.id);
        parcel.writeString(vacation.poi);
        parcel.writeString(vacation.poiTitle);
        parcel.writeString(vacation.title);
    }

    public static Vacation read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        // A known number returns the object already built; a number that is still only reserved
        // means that object is under construction, which ends reading with an exception.
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Vacation) parcelContext.get(identity));
        }
        int reservedIdentity = parcelContext.reserve();
        Vacation vacation = new Vacation();
        // The instance is registered before its fields are read, so a nested reference to this
        // number finds it.
        parcelContext.put(reservedIdentity, vacation);
        vacation.owner = parcel.readString();
        vacation.trip_end = (Date) parcel.readSerializable();
        vacation.ownerName = parcel.readString();
        vacation.trip_start = (Date) parcel.readSerializable();
        vacation.ownerAvatar = parcel.readString();
        vacation.destination = parcel.readString();
        vacation.id = parcel.readString();
        vacation.poi = parcel.readString();
        vacation.poiTitle = parcel.readString();
        vacation.title = parcel.readString();
        parcelContext.put(identity, vacation);
        return vacation;
    }

    public Vacation getParcel() {
        return vacation;
    }
}
