/*
 * Wraps a RoutineProfile so it can be passed in an Android Parcel, writing and reading its fields
 * in one fixed order. The static write and read share an IdentityCollection with the nested
 * schedule and category writers, so an object met twice in one parcel is stored once and comes
 * back as the same instance. writeToParcel and CREATOR each start a new collection, so identities
 * reach only across one top-level parcel.
 */
package de.lorletec.api.modelnoproguard.routine;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RoutineProfile$$Parcelable
        implements Parcelable, ParcelWrapper<RoutineProfile>
{

    private RoutineProfile routineProfile;

    public final static Creator<RoutineProfile$$Parcelable> CREATOR = new Creator<RoutineProfile$$Parcelable>() {

        public RoutineProfile$$Parcelable createFromParcel(Parcel parcel) {
            return new RoutineProfile$$Parcelable(RoutineProfile$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public RoutineProfile$$Parcelable[] newArray(int size) {
            return new RoutineProfile$$Parcelable[size];
        }
    };

    public RoutineProfile$$Parcelable(RoutineProfile routineProfile) {
        this.routineProfile = routineProfile;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        RoutineProfile$$Parcelable.write(routineProfile, parcel, flags, new IdentityCollection());
    }

    public static void write(RoutineProfile routineProfile, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // A key other than -1 means this profile was already written to this parcel, so only that
        // key goes out and read returns the instance it built first.
        int identity = parcelContext.getKey(routineProfile);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // A profile not seen before gets a new key, which is written ahead of its fields so that
        // read can tell new objects from repeated ones.
        parcel.writeInt(parcelContext.put(routineProfile));
        if (routineProfile.schedule == null) {
            // -1 marks a null schedule and reads back as null, while an empty list writes 0 and
            // reads back as an empty ArrayList.
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(routineProfile.schedule.size());
            for (RoutineSchedule schedule : routineProfile.schedule) {
                RoutineSchedule$$Parcelable.write(schedule, parcel, flags, parcelContext);
            }
        }
        // The remaining fields must stay in the same order as in read, which has nothing but
        // position to find them by.
        parcel.writeSerializable(routineProfile.created);
        parcel.writeFloat(routineProfile.progress);
        parcel.writeString(routineProfile.id);
        RoutineCategory$$Parcelable.write(routineProfile.category, parcel, flags, parcelContext);
        parcel.writeString(routineProfile.routine_category);
        parcel.writeString(routineProfile.status);
    }

    public static RoutineProfile read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RoutineProfile) parcelContext.get(identity));
        }
        // The empty profile is registered under a reserved key before its schedules and category
        // are read, and is stored under the written key once filled.
        int reservedIdentity = parcelContext.reserve();
        RoutineProfile routineProfile = new RoutineProfile();
        parcelContext.put(reservedIdentity, routineProfile);
        int scheduleSize = parcel.readInt();
        ArrayList<RoutineSchedule> schedule;
        if (scheduleSize < 0) {
            schedule = null;
        } else {
            schedule = new ArrayList<RoutineSchedule>(scheduleSize);
            for (int i = 0; i < scheduleSize; i++) {
                schedule.add(RoutineSchedule$$Parcelable.read(parcel, parcelContext));
            }
        }
        routineProfile.schedule = schedule;
        routineProfile.created = (Date) parcel.readSerializable();
        routineProfile.progress = parcel.readFloat();
        routineProfile.id = parcel.readString();
        routineProfile.category = RoutineCategory$$Parcelable.read(parcel, parcelContext);
        routineProfile.routine_category = parcel.readString();
        routineProfile.status = parcel.readString();
        parcelContext.put(identity, routineProfile);
        return routineProfile;
    }

    public RoutineProfile getParcel() {
        return routineProfile;
    }
}
