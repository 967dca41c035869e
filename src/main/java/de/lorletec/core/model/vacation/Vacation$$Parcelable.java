
package de.lorletec.core.model.vacation;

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
public class Vacation$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.core.model.vacation.Vacation>
{

    private de.lorletec.core.model.vacation.Vacation vacation$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<Vacation$$Parcelable>CREATOR = new Creator<Vacation$$Parcelable>() {


        @Override
        public Vacation$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new Vacation$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public Vacation$$Parcelable[] newArray(int size) {
            return new Vacation$$Parcelable[size] ;
        }

    }
    ;

    public Vacation$$Parcelable(de.lorletec.core.model.vacation.Vacation vacation$$2) {
        vacation$$0 = vacation$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(vacation$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.core.model.vacation.Vacation vacation$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(vacation$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(vacation$$1));
            parcel$$1 .writeString(vacation$$1 .owner);
            parcel$$1 .writeSerializable(vacation$$1 .trip_end);
            parcel$$1 .writeString(vacation$$1 .ownerName);
            parcel$$1 .writeSerializable(vacation$$1 .trip_start);
            parcel$$1 .writeString(vacation$$1 .ownerAvatar);
            parcel$$1 .writeString(vacation$$1 .destination);
            parcel$$1 .writeString(vacation$$1 .id);
            parcel$$1 .writeString(vacation$$1 .poi);
            parcel$$1 .writeString(vacation$$1 .poiTitle);
            parcel$$1 .writeString(vacation$$1 .title);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public de.lorletec.core.model.vacation.Vacation getParcel() {
        return vacation$$0;
    }

    public static de.lorletec.core.model.vacation.Vacation read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            de.lorletec.core.model.vacation.Vacation vacation$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            vacation$$4 = new de.lorletec.core.model.vacation.Vacation();
            identityMap$$1 .put(reservation$$0, vacation$$4);
            vacation$$4 .owner = parcel$$3 .readString();
            vacation$$4 .trip_end = ((java.util.Date) parcel$$3 .readSerializable());
            vacation$$4 .ownerName = parcel$$3 .readString();
            vacation$$4 .trip_start = ((java.util.Date) parcel$$3 .readSerializable());
            vacation$$4 .ownerAvatar = parcel$$3 .readString();
            vacation$$4 .destination = parcel$$3 .readString();
            vacation$$4 .id = parcel$$3 .readString();
            vacation$$4 .poi = parcel$$3 .readString();
            vacation$$4 .poiTitle = parcel$$3 .readString();
            vacation$$4 .title = parcel$$3 .readString();
            de.lorletec.core.model.vacation.Vacation vacation$$3 = vacation$$4;
            identityMap$$1 .put(identity$$1, vacation$$3);
            return vacation$$3;
        }
    }

}
