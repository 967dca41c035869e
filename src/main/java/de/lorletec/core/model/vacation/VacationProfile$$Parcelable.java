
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
public class VacationProfile$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.core.model.vacation.VacationProfile>
{

    private de.lorletec.core.model.vacation.VacationProfile vacationProfile$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<VacationProfile$$Parcelable>CREATOR = new Creator<VacationProfile$$Parcelable>() {


        @Override
        public VacationProfile$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new VacationProfile$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public VacationProfile$$Parcelable[] newArray(int size) {
            return new VacationProfile$$Parcelable[size] ;
        }

    }
    ;

    public VacationProfile$$Parcelable(de.lorletec.core.model.vacation.VacationProfile vacationProfile$$2) {
        vacationProfile$$0 = vacationProfile$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(vacationProfile$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.core.model.vacation.VacationProfile vacationProfile$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(vacationProfile$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(vacationProfile$$1));
            parcel$$1 .writeString(vacationProfile$$1 .avatarUrl);
            parcel$$1 .writeString(vacationProfile$$1 .profileId);
            parcel$$1 .writeString(vacationProfile$$1 .vacationId);
            parcel$$1 .writeString(vacationProfile$$1 .username);
            app.profile.model.MembershipStatus membershipStatus$$0 = vacationProfile$$1 .status;
            parcel$$1 .writeString(((membershipStatus$$0 == null)?null:membershipStatus$$0 .name()));
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public de.lorletec.core.model.vacation.VacationProfile getParcel() {
        return vacationProfile$$0;
    }

    public static de.lorletec.core.model.vacation.VacationProfile read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            de.lorletec.core.model.vacation.VacationProfile vacationProfile$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            vacationProfile$$4 = new de.lorletec.core.model.vacation.VacationProfile();
            identityMap$$1 .put(reservation$$0, vacationProfile$$4);
            vacationProfile$$4 .avatarUrl = parcel$$3 .readString();
            vacationProfile$$4 .profileId = parcel$$3 .readString();
            vacationProfile$$4 .vacationId = parcel$$3 .readString();
            vacationProfile$$4 .username = parcel$$3 .readString();
            String membershipStatus$$1 = parcel$$3 .readString();
            vacationProfile$$4 .status = ((membershipStatus$$1 == null)?null:Enum.valueOf(app.profile.model.MembershipStatus.class, membershipStatus$$1));
            de.lorletec.core.model.vacation.VacationProfile vacationProfile$$3 = vacationProfile$$4;
            identityMap$$1 .put(identity$$1, vacationProfile$$3);
            return vacationProfile$$3;
        }
    }

}
