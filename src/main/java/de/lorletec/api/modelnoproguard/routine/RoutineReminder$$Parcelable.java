
package de.lorletec.api.modelnoproguard.routine;

import android.os.Parcelable;
import android.os.Parcelable.Creator;
import de.lorletec.core.model.References;
import org.parceler.Generated;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@Generated("org.parceler.ParcelAnnotationProcessor")
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public class RoutineReminder$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.api.modelnoproguard.routine.RoutineReminder>
{

    private de.lorletec.api.modelnoproguard.routine.RoutineReminder routineReminder$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<RoutineReminder$$Parcelable>CREATOR = new Creator<RoutineReminder$$Parcelable>() {


        @Override
        public RoutineReminder$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new RoutineReminder$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public RoutineReminder$$Parcelable[] newArray(int size) {
            return new RoutineReminder$$Parcelable[size] ;
        }

    }
    ;

    public RoutineReminder$$Parcelable(de.lorletec.api.modelnoproguard.routine.RoutineReminder routineReminder$$2) {
        routineReminder$$0 = routineReminder$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(routineReminder$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.api.modelnoproguard.routine.RoutineReminder routineReminder$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(routineReminder$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(routineReminder$$1));
            parcel$$1 .writeParcelable(routineReminder$$1 .references, flags$$0);
            parcel$$1 .writeString(routineReminder$$1 .id);
            parcel$$1 .writeInt(routineReminder$$1 .day);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public de.lorletec.api.modelnoproguard.routine.RoutineReminder getParcel() {
        return routineReminder$$0;
    }

    public static de.lorletec.api.modelnoproguard.routine.RoutineReminder read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            de.lorletec.api.modelnoproguard.routine.RoutineReminder routineReminder$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            routineReminder$$4 = new de.lorletec.api.modelnoproguard.routine.RoutineReminder();
            identityMap$$1 .put(reservation$$0, routineReminder$$4);
            routineReminder$$4 .references = ((References) parcel$$3 .readParcelable(RoutineReminder$$Parcelable.class.getClassLoader()));
            routineReminder$$4 .id = parcel$$3 .readString();
            routineReminder$$4 .day = parcel$$3 .readInt();
            de.lorletec.api.modelnoproguard.routine.RoutineReminder routineReminder$$3 = routineReminder$$4;
            identityMap$$1 .put(identity$$1, routineReminder$$3);
            return routineReminder$$3;
        }
    }

}
