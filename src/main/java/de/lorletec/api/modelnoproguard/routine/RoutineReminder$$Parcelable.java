/*
 * Wraps a RoutineReminder so it can be passed in a Parcel. write puts out an identity key followed
 * by references, id and day, and read takes them back in that same order. A reminder already seen
 * in the same IdentityCollection is written as its key alone and read back as the first instance.
 * writeToParcel and CREATOR each start a new collection.
 */
package de.lorletec.api.modelnoproguard.routine;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.core.model.References;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RoutineReminder$$Parcelable
        implements Parcelable, ParcelWrapper<RoutineReminder>
{

    private RoutineReminder routineReminder;

    public final static Creator<RoutineReminder$$Parcelable> CREATOR = new Creator<RoutineReminder$$Parcelable>() {

        public RoutineReminder$$Parcelable createFromParcel(Parcel parcel) {
            return new RoutineReminder$$Parcelable(RoutineReminder$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public RoutineReminder$$Parcelable[] newArray(int size) {
            return new RoutineReminder$$Parcelable[size];
        }
    };

    public RoutineReminder$$Parcelable(RoutineReminder routineReminder) {
        this.routineReminder = routineReminder;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        RoutineReminder$$Parcelable.write(routineReminder, parcel, flags, new IdentityCollection());
    }

    public static void write(RoutineReminder routineReminder, Parcel parcel, int flags, IdentityCollection parcelContext) {
        int identity = parcelContext.getKey(routineReminder);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(parcelContext.put(routineReminder));
        // references is written through its own Parcelable writing with the caller's flags,
        // outside the identity collection, and read casts it back to References.
        parcel.writeParcelable(routineReminder.references, flags);
        parcel.writeString(routineReminder.id);
        parcel.writeInt(routineReminder.day);
    }

    public static RoutineReminder read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        // A known key returns the instance built earlier. A key still marked reserved means that
        // instance is unfinished, and reading stops with a ParcelerRuntimeException.
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RoutineReminder) parcelContext.get(identity));
        }
        // The new reminder is held under a reserved key while its fields are read, then stored
        // under the written key at the end.
        int reservedIdentity = parcelContext.reserve();
        RoutineReminder routineReminder = new RoutineReminder();
        parcelContext.put(reservedIdentity, routineReminder);
        // The class loader of this wrapper is used to find the References class when it is read
        // back.
        routineReminder.references = (References) parcel.readParcelable(RoutineReminder$$Parcelable.class.getClassLoader());
        routineReminder.id = parcel.readString();
        routineReminder.day = parcel.readInt();
        parcelContext.put(identity, routineReminder);
        return routineReminder;
    }

    public RoutineReminder getParcel() {
        return routineReminder;
    }
}
