/*
 * Wraps a RoutineSchedule so it can travel in a Parcel, either alone or as an element of a
 * RoutineProfile's schedule. In the second case the profile's writer and reader pass in their own
 * IdentityCollection. Fields go out as date, is_done, routine and day, and must be read back in
 * that order. A schedule already written to the same collection is written again only as its key.
 */
package de.lorletec.api.modelnoproguard.routine;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RoutineSchedule$$Parcelable
        implements Parcelable, ParcelWrapper<RoutineSchedule>
{

    private RoutineSchedule routineSchedule;

    public final static Creator<RoutineSchedule$$Parcelable> CREATOR = new Creator<RoutineSchedule$$Parcelable>() {

        public RoutineSchedule$$Parcelable createFromParcel(Parcel parcel) {
            return new RoutineSchedule$$Parcelable(RoutineSchedule$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public RoutineSchedule$$Parcelable[] newArray(int size) {
            return new RoutineSchedule$$Parcelable[size];
        }
    };

    public RoutineSchedule$$Parcelable(RoutineSchedule routineSchedule) {
        this.routineSchedule = routineSchedule;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        RoutineSchedule$$Parcelable.write(routineSchedule, parcel, flags, new IdentityCollection());
    }

    public static void write(RoutineSchedule routineSchedule, Parcel parcel, int flags, IdentityCollection parcelContext) {
        int identity = parcelContext.getKey(routineSchedule);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(parcelContext.put(routineSchedule));
        // date is a java.util.Date and is passed through Java serialization.
        parcel.writeSerializable(routineSchedule.date);
        // is_done is written as an int, 1 for true and 0 for false. read treats only 1 as true, so
        // any other value reads back as false.
        parcel.writeInt(routineSchedule.is_done ? 1 : 0);
        parcel.writeString(routineSchedule.routine);
        parcel.writeInt(routineSchedule.day);
    }

    public static RoutineSchedule read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        // A known key returns the schedule already read from this parcel, so two profile entries
        // that point to one object still point to one object after reading.
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RoutineSchedule) parcelContext.get(identity));
        }
        // The new schedule is registered under a reserved key before its fields are read and under
        // the written key afterwards, the same scheme RoutineProfile's reader follows.
        int reservedIdentity = parcelContext.reserve();
        RoutineSchedule routineSchedule = new RoutineSchedule();
        parcelContext.put(reservedIdentity, routineSchedule);
        routineSchedule.date = (Date) parcel.readSerializable();
        routineSchedule.is_done = parcel.readInt() == 1;
        routineSchedule.routine = parcel.readString();
        routineSchedule.day = parcel.readInt();
        parcelContext.put(identity, routineSchedule);
        return routineSchedule;
    }

    public RoutineSchedule getParcel() {
        return routineSchedule;
    }
}
