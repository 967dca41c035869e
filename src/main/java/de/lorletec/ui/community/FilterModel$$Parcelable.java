/*
 * Converts a FilterModel to and from an Android Parcel for the Parceler library. writeToParcel and
 * the CREATOR each start a fresh IdentityCollection, and the static write and read methods walk
 * the fields in one fixed order. Each object is preceded by an int identity, so an instance
 * already seen in the same pass is written as just that number and read back as the same object.
 * Enums travel as name strings, and the nullable Boolean travels as a marker plus a value.
 */
package de.lorletec.ui.community;

import android.os.Parcel;
import android.os.Parcelable;

import app.profile.model.Gender;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import app.profile.AgeGroup;
import app.profile.ProfileType;
import app.profile.Sport;

public class FilterModel$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.ui.community.FilterModel> {

    private de.lorletec.ui.community.FilterModel filterModel$$0;

    public FilterModel$$Parcelable(de.lorletec.ui.community.FilterModel filterModel$$2) {
        filterModel$$0 = filterModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(filterModel$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A known instance writes only its existing key. A new instance writes the key returned by put
     * and then every field. This order must match read exactly, because Parcel values carry no
     * names.
     */
    public static void write(de.lorletec.ui.community.FilterModel filterModel$$1, Parcel parcel$$1, int flags$$0, IdentityCollection context$$0) {
        int identity$$0 = context$$0.getKey(filterModel$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(context$$0.put(filterModel$$1));
            ProfileType profession$$0 = filterModel$$1.profession;
            // Enums are written with name(), and null is written as a null string. On reading, a
            // name with no matching constant makes Enum.valueOf throw IllegalArgumentException.
            parcel$$1.writeString(profession$$0 == null ? null : profession$$0.name());
            parcel$$1.writeString(filterModel$$1.country);
            parcel$$1.writeString(filterModel$$1.locationName);
            Gender gender$$0 = filterModel$$1.gender;
            parcel$$1.writeString(gender$$0 == null ? null : gender$$0.name());
            parcel$$1.writeString(filterModel$$1.city);
            parcel$$1.writeString(filterModel$$1.cityFull);
            Sport subprofession$$0 = filterModel$$1.subprofession;
            parcel$$1.writeString(subprofession$$0 == null ? null : subprofession$$0.name());
            parcel$$1.writeString(filterModel$$1.sort);
            // A null Boolean is written as -1 alone. Otherwise 1 is written, followed by 1 for
            // true or 0 for false, so true takes two ints: 1, then 1.
            if (filterModel$$1.lookingForPartner == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(filterModel$$1.lookingForPartner ? 1 : 0);
            }
            parcel$$1.writeString(filterModel$$1.locationId);
            parcel$$1.writeString(filterModel$$1.forcedProject);
            parcel$$1.writeString(filterModel$$1.sport);
            AgeGroup age$$0 = filterModel$$1.age;
            parcel$$1.writeString(age$$0 == null ? null : age$$0.name());
            parcel$$1.writeString(filterModel$$1.username);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public de.lorletec.ui.community.FilterModel getParcel() {
        return filterModel$$0;
    }

    public static final Parcelable.Creator<FilterModel$$Parcelable> CREATOR = new Parcelable.Creator<FilterModel$$Parcelable>() {
        @Override
        public FilterModel$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new FilterModel$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public FilterModel$$Parcelable[] newArray(int size) {
            return new FilterModel$$Parcelable[size];
        }
    };

    /**
     * The identity is read first. A key already present returns the stored object, unless that key
     * is only reserved, which means that object is still being built and reading cannot continue.
     */
    public static de.lorletec.ui.community.FilterModel read(Parcel parcel$$4, IdentityCollection context$$1) {
        int identity$$1 = parcel$$4.readInt();
        if (context$$1.containsKey(identity$$1)) {
            if (context$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (de.lorletec.ui.community.FilterModel) context$$1.get(identity$$1);
        }
        // A slot is reserved and the empty model is placed in it before any field is read, so the
        // containsKey check above can see it during this read.
        int index$$0 = context$$1.reserve();
        de.lorletec.ui.community.FilterModel filterModel = new de.lorletec.ui.community.FilterModel();
        context$$1.put(index$$0, filterModel);
        String tmp$$2 = parcel$$4.readString();
        filterModel.profession = tmp$$2 == null ? null : Enum.valueOf(ProfileType.class, tmp$$2);
        filterModel.country = parcel$$4.readString();
        filterModel.locationName = parcel$$4.readString();
        String tmp$$3 = parcel$$4.readString();
        filterModel.gender = tmp$$3 == null ? null : Enum.valueOf(Gender.class, tmp$$3);
        filterModel.city = parcel$$4.readString();
        filterModel.cityFull = parcel$$4.readString();
        String tmp$$4 = parcel$$4.readString();
        filterModel.subprofession = tmp$$4 == null ? null : Enum.valueOf(Sport.class, tmp$$4);
        filterModel.sort = parcel$$4.readString();
        int int$$0 = parcel$$4.readInt();
        // This mirrors write. A negative marker gives null without reading more. Otherwise the
        // next int is read, and 1 means true while any other value means false.
        filterModel.lookingForPartner = (Boolean) (int$$0 < 0 ? null : parcel$$4.readInt() == 1);
        filterModel.locationId = parcel$$4.readString();
        filterModel.forcedProject = parcel$$4.readString();
        filterModel.sport = parcel$$4.readString();
        String tmp$$5 = parcel$$4.readString();
        filterModel.age = tmp$$5 == null ? null : Enum.valueOf(AgeGroup.class, tmp$$5);
        filterModel.username = parcel$$4.readString();
        // The finished model is also stored under the identity read from the parcel, so a later
        // reference carrying that key returns this same object.
        context$$1.put(identity$$1, filterModel);
        return filterModel;
    }

}
