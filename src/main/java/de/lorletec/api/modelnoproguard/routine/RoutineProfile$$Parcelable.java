
package de.lorletec.api.modelnoproguard.routine;

import java.util.ArrayList;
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
public class RoutineProfile$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.api.modelnoproguard.routine.RoutineProfile>
{

    private de.lorletec.api.modelnoproguard.routine.RoutineProfile routineProfile$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<RoutineProfile$$Parcelable>CREATOR = new Creator<RoutineProfile$$Parcelable>() {


        @Override
        public RoutineProfile$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new RoutineProfile$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public RoutineProfile$$Parcelable[] newArray(int size) {
            return new RoutineProfile$$Parcelable[size] ;
        }

    }
    ;

    public RoutineProfile$$Parcelable(de.lorletec.api.modelnoproguard.routine.RoutineProfile routineProfile$$2) {
        routineProfile$$0 = routineProfile$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(routineProfile$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.api.modelnoproguard.routine.RoutineProfile routineProfile$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(routineProfile$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(routineProfile$$1));
            if (routineProfile$$1 .schedule == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(routineProfile$$1 .schedule.size());
                for (de.lorletec.api.modelnoproguard.routine.RoutineSchedule routineSchedule$$0 : routineProfile$$1 .schedule) {
                    de.lorletec.api.modelnoproguard.routine.RoutineSchedule$$Parcelable.write(routineSchedule$$0, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            parcel$$1 .writeSerializable(routineProfile$$1 .created);
            parcel$$1 .writeFloat(routineProfile$$1 .progress);
            parcel$$1 .writeString(routineProfile$$1 .id);
            de.lorletec.api.modelnoproguard.routine.RoutineCategory$$Parcelable.write(routineProfile$$1 .category, parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeString(routineProfile$$1 .routine_category);
            parcel$$1 .writeString(routineProfile$$1 .status);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public de.lorletec.api.modelnoproguard.routine.RoutineProfile getParcel() {
        return routineProfile$$0;
    }

    public static de.lorletec.api.modelnoproguard.routine.RoutineProfile read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            de.lorletec.api.modelnoproguard.routine.RoutineProfile routineProfile$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            routineProfile$$4 = new de.lorletec.api.modelnoproguard.routine.RoutineProfile();
            identityMap$$1 .put(reservation$$0, routineProfile$$4);
            int int$$0 = parcel$$3 .readInt();
            ArrayList<de.lorletec.api.modelnoproguard.routine.RoutineSchedule> list$$0;
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<de.lorletec.api.modelnoproguard.routine.RoutineSchedule>(int$$0);
                for (int int$$1 = 0; (int$$1 <int$$0); int$$1 ++) {
                    de.lorletec.api.modelnoproguard.routine.RoutineSchedule routineSchedule$$1 = de.lorletec.api.modelnoproguard.routine.RoutineSchedule$$Parcelable.read(parcel$$3, identityMap$$1);
                    list$$0 .add(routineSchedule$$1);
                }
            }
            routineProfile$$4 .schedule = list$$0;
            routineProfile$$4 .created = ((Date) parcel$$3 .readSerializable());
            routineProfile$$4 .progress = parcel$$3 .readFloat();
            routineProfile$$4 .id = parcel$$3 .readString();
            RoutineCategory routineCategory$$0 = de.lorletec.api.modelnoproguard.routine.RoutineCategory$$Parcelable.read(parcel$$3, identityMap$$1);
            routineProfile$$4 .category = routineCategory$$0;
            routineProfile$$4 .routine_category = parcel$$3 .readString();
            routineProfile$$4 .status = parcel$$3 .readString();
            de.lorletec.api.modelnoproguard.routine.RoutineProfile routineProfile$$3 = routineProfile$$4;
            identityMap$$1 .put(identity$$1, routineProfile$$3);
            return routineProfile$$3;
        }
    }

}
