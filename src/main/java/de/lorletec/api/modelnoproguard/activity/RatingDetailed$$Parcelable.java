/*
 * Reads and writes a RatingDetailed in an Android Parcel. The static write and read do the work
 * and share an IdentityCollection, so an instance met twice in one parcel is written once and read
 * back as the same object. writeToParcel and CREATOR each start a new collection, while
 * Course$$Parcelable passes the context of the object that encloses the rating. The parcel holds
 * no field names, so write and read must keep the same order.
 */
package de.lorletec.api.modelnoproguard.activity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for RatingDetailed. Writes an identity int (-1 for null), then the seven
 * category ratings in the order atmosphere, cleanliness, personal, accessibility, price,
 * impression, recommendation; read mirrors it.
 */
public class RatingDetailed$$Parcelable
        implements Parcelable, ParcelWrapper<RatingDetailed>
{

    /**
     * The wrapped instance, which may be null; writeToParcel parcels it and getParcel returns it
     * unchanged.
     */
    private RatingDetailed ratingDetailed;

    public final static Creator<RatingDetailed$$Parcelable> CREATOR = new Creator<RatingDetailed$$Parcelable>() {

        public RatingDetailed$$Parcelable createFromParcel(Parcel parcel) {
            // A new context here matches the new context writeToParcel uses, so identities written
            // in one pass are looked up in the same kind of table when read.
            return new RatingDetailed$$Parcelable(RatingDetailed$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public RatingDetailed$$Parcelable[] newArray(int size) {
            return new RatingDetailed$$Parcelable[size];
        }
    };

    public RatingDetailed$$Parcelable(RatingDetailed ratingDetailed) {
        this.ratingDetailed = ratingDetailed;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        RatingDetailed$$Parcelable.write(ratingDetailed, parcel, flags, new IdentityCollection());
    }

    public static void write(RatingDetailed ratingDetailed, Parcel parcel, int flags, IdentityCollection parcelContext) {
        if (ratingDetailed == null) {
            parcel.writeInt(-1);
            return;
        }
        // An instance that was already written is written as its identity only
        int identity = parcelContext.getKey(ratingDetailed);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The key is written before the seven ratings so that read can register the instance
        // before it reads any of them.
        parcel.writeInt(parcelContext.put(ratingDetailed));
        // Null categories pass through writeParcelable, and readParcelable gives back null for
        // them, so a category nobody rated stays null.
        parcel.writeParcelable(ratingDetailed.atmosphere, flags);
        parcel.writeParcelable(ratingDetailed.cleanliness, flags);
        parcel.writeParcelable(ratingDetailed.personal, flags);
        parcel.writeParcelable(ratingDetailed.accessibility, flags);
        parcel.writeParcelable(ratingDetailed.price, flags);
        parcel.writeParcelable(ratingDetailed.impression, flags);
        parcel.writeParcelable(ratingDetailed.recommendation, flags);
    }

    public static RatingDetailed read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        if (identity == -1) {
            return null;
        }
        // A known identity refers to an instance read before, unless it is still being built
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RatingDetailed) parcelContext.get(identity));
        }
        // The empty instance is registered under a reserved key before its fields are read, so
        // nested reads that use this context can see it.
        int reservedIdentity = parcelContext.reserve();
        RatingDetailed ratingDetailed = new RatingDetailed();
        parcelContext.put(reservedIdentity, ratingDetailed);
        // readParcelable uses Rating's class loader to find each category's Parcelable class.
        ClassLoader loader = Rating.class.getClassLoader();
        ratingDetailed.atmosphere = parcel.readParcelable(loader);
        ratingDetailed.cleanliness = parcel.readParcelable(loader);
        ratingDetailed.personal = parcel.readParcelable(loader);
        ratingDetailed.accessibility = parcel.readParcelable(loader);
        ratingDetailed.price = parcel.readParcelable(loader);
        ratingDetailed.impression = parcel.readParcelable(loader);
        ratingDetailed.recommendation = parcel.readParcelable(loader);
        // The finished object is stored again under the key from the parcel, so a later
        // identity-only entry for that key returns this instance.
        parcelContext.put(identity, ratingDetailed);
        return ratingDetailed;
    }

    public RatingDetailed getParcel() {
        return ratingDetailed;
    }
}
