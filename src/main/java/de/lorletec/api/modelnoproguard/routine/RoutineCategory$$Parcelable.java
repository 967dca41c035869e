
package de.lorletec.api.modelnoproguard.routine;

import android.os.Parcelable;
import android.os.Parcelable.Creator;
import de.lorletec.api.modelnoproguard.media.MediaContainerRoutine;
import org.parceler.Generated;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@Generated("org.parceler.ParcelAnnotationProcessor")
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public class RoutineCategory$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.api.modelnoproguard.routine.RoutineCategory>
{

    private de.lorletec.api.modelnoproguard.routine.RoutineCategory routineCategory$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<RoutineCategory$$Parcelable>CREATOR = new Creator<RoutineCategory$$Parcelable>() {


        @Override
        public RoutineCategory$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new RoutineCategory$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public RoutineCategory$$Parcelable[] newArray(int size) {
            return new RoutineCategory$$Parcelable[size] ;
        }

    }
    ;

    public RoutineCategory$$Parcelable(de.lorletec.api.modelnoproguard.routine.RoutineCategory routineCategory$$2) {
        routineCategory$$0 = routineCategory$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(routineCategory$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.api.modelnoproguard.routine.RoutineCategory routineCategory$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(routineCategory$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(routineCategory$$1));
            parcel$$1 .writeInt(routineCategory$$1 .duration);
            parcel$$1 .writeString(routineCategory$$1 .sub_title);
            parcel$$1 .writeString(routineCategory$$1 .id);
            de.lorletec.api.modelnoproguard.media.MediaContainerRoutine$$Parcelable.write(routineCategory$$1 .media, parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeString(routineCategory$$1 .title);
            parcel$$1 .writeString(routineCategory$$1 .desc);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public de.lorletec.api.modelnoproguard.routine.RoutineCategory getParcel() {
        return routineCategory$$0;
    }

    public static de.lorletec.api.modelnoproguard.routine.RoutineCategory read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            de.lorletec.api.modelnoproguard.routine.RoutineCategory routineCategory$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            routineCategory$$4 = new de.lorletec.api.modelnoproguard.routine.RoutineCategory();
            identityMap$$1 .put(reservation$$0, routineCategory$$4);
            routineCategory$$4 .duration = parcel$$3 .readInt();
            routineCategory$$4 .sub_title = parcel$$3 .readString();
            routineCategory$$4 .id = parcel$$3 .readString();
            MediaContainerRoutine mediaContainerRoutine$$0 = de.lorletec.api.modelnoproguard.media.MediaContainerRoutine$$Parcelable.read(parcel$$3, identityMap$$1);
            routineCategory$$4 .media = mediaContainerRoutine$$0;
            routineCategory$$4 .title = parcel$$3 .readString();
            routineCategory$$4 .desc = parcel$$3 .readString();
            de.lorletec.api.modelnoproguard.routine.RoutineCategory routineCategory$$3 = routineCategory$$4;
            identityMap$$1 .put(identity$$1, routineCategory$$3);
            return routineCategory$$3;
        }
    }

}
