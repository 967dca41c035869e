
package de.lorletec.api.modelnoproguard.routine;

import java.util.Date;
import android.os.Parcelable;
import android.os.Parcelable.Creator;
import org.parceler.Generated;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@Generated("org.parceler.ParcelAnnotationProcessor")
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public class RoutineSchedule$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.api.modelnoproguard.routine.RoutineSchedule>
{

    private de.lorletec.api.modelnoproguard.routine.RoutineSchedule routineSchedule$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<RoutineSchedule$$Parcelable>CREATOR = new Creator<RoutineSchedule$$Parcelable>() {


        @Override
        public RoutineSchedule$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new RoutineSchedule$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public RoutineSchedule$$Parcelable[] newArray(int size) {
            return new RoutineSchedule$$Parcelable[size] ;
        }

    }
    ;

    public RoutineSchedule$$Parcelable(de.lorletec.api.modelnoproguard.routine.RoutineSchedule routineSchedule$$2) {
        routineSchedule$$0 = routineSchedule$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(routineSchedule$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.api.modelnoproguard.routine.RoutineSchedule routineSchedule$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(routineSchedule$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(routineSchedule$$1));
            parcel$$1 .writeSerializable(routineSchedule$$1 .date);
            parcel$$1 .writeInt((routineSchedule$$1 .is_done? 1 : 0));
            parcel$$1 .writeString(routineSchedule$$1 .routine);
            parcel$$1 .writeInt(routineSchedule$$1 .day);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public de.lorletec.api.modelnoproguard.routine.RoutineSchedule getParcel() {
        return routineSchedule$$0;
    }

    public static de.lorletec.api.modelnoproguard.routine.RoutineSchedule read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            de.lorletec.api.modelnoproguard.routine.RoutineSchedule routineSchedule$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            routineSchedule$$4 = new de.lorletec.api.modelnoproguard.routine.RoutineSchedule();
            identityMap$$1 .put(reservation$$0, routineSchedule$$4);
            routineSchedule$$4 .date = ((Date) parcel$$3 .readSerializable());
            routineSchedule$$4 .is_done = (parcel$$3 .readInt() == 1);
            routineSchedule$$4 .routine = parcel$$3 .readString();
            routineSchedule$$4 .day = parcel$$3 .readInt();
            de.lorletec.api.modelnoproguard.routine.RoutineSchedule routineSchedule$$3 = routineSchedule$$4;
            identityMap$$1 .put(identity$$1, routineSchedule$$3);
            return routineSchedule$$3;
        }
    }

}
