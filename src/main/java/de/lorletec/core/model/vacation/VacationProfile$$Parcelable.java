/*
 * Carries a VacationProfile through an Android Parcel as a number followed by four strings and the
 * status. The CREATOR and writeToParcel each open a new IdentityCollection that the static read
 * and write share for that whole pass, so a profile met again is written as its number alone.
 * write and read must keep one field order, and the status travels by its enum constant name.
 */
package de.lorletec.core.model.vacation;

import android.os.Parcel;
import android.os.Parcelable;

import app.profile.model.MembershipStatus;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VacationProfile$$Parcelable
        implements Parcelable, ParcelWrapper<VacationProfile>
{

    private VacationProfile vacationProfile;

    public final static Creator<VacationProfile$$Parcelable> CREATOR = new Creator<VacationProfile$$Parcelable>() {

        public VacationProfile$$Parcelable createFromParcel(Parcel parcel) {
            return new VacationProfile$$Parcelable(VacationProfile$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public VacationProfile$$Parcelable[] newArray(int size) {
            return new VacationProfile$$Parcelable[size];
        }
    };

    public VacationProfile$$Parcelable(VacationProfile vacationProfile) {
        this.vacationProfile = vacationProfile;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        VacationProfile$$Parcelable.write(vacationProfile, parcel, flags, new IdentityCollection());
    }

    public static void write(VacationProfile vacationProfile, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // -1 means this profile is not yet in the table for this pass.
        int identity = parcelContext.getKey(vacationProfile);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put hands out the next number, which is written before the fields so read can register
        // the same key.
        parcel.writeInt(parcelContext.put(vacationProfile));
        parcel.writeString(vacationProfile.avatarUrl);
        parcel.writeString(vacationProfile.profileId);
        parcel.writeString(vacationProfile.vacationId);
        parcel.writeString(vacationProfile.username);
        // A null status becomes a null string; otherwise it is the constant's name, so accepted is
        // written as "accepted".
        parcel.writeString(vacationProfile.status == null ? null : vacationProfile.status.name());
    }

    public static VacationProfile read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                // Reached when the number is reserved but its object is not finished, so reading
                // cannot go on.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((VacationProfile) parcelContext.get(identity));
        }
        int reservedIdentity = parcelContext.reserve();
        VacationProfile vacationProfile = new VacationProfile();
        parcelContext.put(reservedIdentity, vacationProfile);
        vacationProfile.avatarUrl = parcel.readString();
        vacationProfile.profileId = parcel.readString();
        vacationProfile.vacationId = parcel.readString();
        vacationProfile.username = parcel.readString();
        String status = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException when the written name has no constant in
        // MembershipStatus; null stays null.
        vacationProfile.status = status == null ? null : Enum.valueOf(MembershipStatus.class, status);
        parcelContext.put(identity, vacationProfile);
        return vacationProfile;
    }

    public VacationProfile getParcel() {
        return vacationProfile;
    }
}
