/*
 * Serializes TrainTogetherFilter into an Android Parcel and back for Parceler. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and delegate to the static write and read. The
 * same instance met again in one parcel is written as its identity number alone. write and read
 * must keep the same field order: studioId, gender by enum name, city, cityFull, studioName,
 * sport.
 */
package de.lorletec.ui.profile;

import android.os.Parcel;
import android.os.Parcelable;

import app.profile.model.Gender;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class TrainTogetherFilter$$Parcelable implements Parcelable, ParcelWrapper<de.lorletec.ui.profile.TrainTogetherFilter> {

    public static final Parcelable.Creator<de.lorletec.ui.profile.TrainTogetherFilter$$Parcelable> CREATOR = new Parcelable.Creator<de.lorletec.ui.profile.TrainTogetherFilter$$Parcelable>() {

        @Override
        public de.lorletec.ui.profile.TrainTogetherFilter$$Parcelable createFromParcel(Parcel source) {
            // Each top-level parcel gets a new IdentityCollection, so identities never carry over
            // between parcels.
            return new de.lorletec.ui.profile.TrainTogetherFilter$$Parcelable(de.lorletec.ui.profile.TrainTogetherFilter$$Parcelable.read(source, new IdentityCollection()));
        }

        @Override
        public de.lorletec.ui.profile.TrainTogetherFilter$$Parcelable[] newArray(int size) {
            return new de.lorletec.ui.profile.TrainTogetherFilter$$Parcelable[size];
        }
    }

            ;

    private de.lorletec.ui.profile.TrainTogetherFilter trainTogetherFilter;

    public TrainTogetherFilter$$Parcelable(de.lorletec.ui.profile.TrainTogetherFilter filter) {
        trainTogetherFilter = filter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        de.lorletec.ui.profile.TrainTogetherFilter$$Parcelable.write(trainTogetherFilter, dest, flags, new IdentityCollection());
    }

    /**
     * A known instance writes only its identity. A new one is registered, and its identity is
     * written before the six fields.
     */
    public static void write(de.lorletec.ui.profile.TrainTogetherFilter trainTogetherFilter, Parcel parcel, int flags, IdentityCollection parcelContext) {
        int identity = parcelContext.getKey(trainTogetherFilter);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = parcelContext.put(trainTogetherFilter);
            parcel.writeInt(identity);
            parcel.writeString(trainTogetherFilter.studioId);
            // Gender is stored by enum name, and null is kept as a null string.
            String genderName = trainTogetherFilter.gender == null ? null : trainTogetherFilter.gender.name();
            parcel.writeString(genderName);
            parcel.writeString(trainTogetherFilter.city);
            parcel.writeString(trainTogetherFilter.cityFull);
            parcel.writeString(trainTogetherFilter.studioName);
            parcel.writeString(trainTogetherFilter.sport);
        }
    }

    /**
     * A known identity returns the instance already built for it. A new one reserves an id first
     * so that a reference back to an instance still being built is detected; that case throws.
     */
    public static de.lorletec.ui.profile.TrainTogetherFilter read(Parcel source, IdentityCollection parcelContext) {
        TrainTogetherFilter filter;
        int identity = source.readInt();
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            filter = (TrainTogetherFilter) parcelContext.get(identity);
        } else {
            int reservedId = parcelContext.reserve();
            filter = new TrainTogetherFilter();
            parcelContext.put(reservedId, filter);
            filter.studioId = source.readString();
            String genderName = source.readString();
            // Enum.valueOf throws IllegalArgumentException when the stored name is not a Gender
            // constant.
            filter.gender = (Gender) (genderName == null ? null : (Gender) Enum.valueOf(Gender.class, genderName));
            filter.city = source.readString();
            filter.cityFull = source.readString();
            filter.studioName = source.readString();
            filter.sport = source.readString();
            // Registers the finished filter under the identity written by write, so later
            // references in the same parcel resolve to it.
            parcelContext.put(identity, filter);
        }
        return filter;
    }

    @Override
    public de.lorletec.ui.profile.TrainTogetherFilter getParcel() {
        return trainTogetherFilter;
    }
}
