/*
 * Moves a BaseRatingsModel, including the _id it inherits, through an Android Parcel. The static
 * write encodes an identity and then the counts, flags and nested ratings in a fixed order that
 * read replays exactly. ratingDetailed goes through its own wrapper with the same
 * IdentityCollection, so identities stay unique across the nested object. rating is written as an
 * ordinary Parcelable together with its class name.
 */
package de.lorletec.api.modelnoproguard.base;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.activity.Rating;
import de.lorletec.api.modelnoproguard.activity.RatingDetailed$$Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class BaseRatingsModel$$Parcelable
        implements Parcelable, ParcelWrapper<BaseRatingsModel>
{

    private BaseRatingsModel baseRatingsModel;

    /**
     * Each rebuild starts a fresh identity context, which this object and its nested
     * ratingDetailed share.
     */
    public final static Creator<BaseRatingsModel$$Parcelable> CREATOR = new Creator<BaseRatingsModel$$Parcelable>() {


        public BaseRatingsModel$$Parcelable createFromParcel(Parcel parcel) {
            return new BaseRatingsModel$$Parcelable(BaseRatingsModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public BaseRatingsModel$$Parcelable[] newArray(int size) {
            return new BaseRatingsModel$$Parcelable[size] ;
        }

    } ;

    public BaseRatingsModel$$Parcelable(BaseRatingsModel baseRatingsModel) {
        this.baseRatingsModel = baseRatingsModel;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        BaseRatingsModel$$Parcelable.write(baseRatingsModel, parcel, flags, new IdentityCollection());
    }

    public static void write(BaseRatingsModel baseRatingsModel, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // An instance that was already written is written as its identity only
        int identity = parcelContext.getKey(baseRatingsModel);
        if (identity == -1) {
            // The order written is shareCount, ratingDetailed, isRated, isLiked, rating,
            // likeCount, isShared, commentCount, _id; read must follow it field for field.
            parcel.writeInt(parcelContext.put(baseRatingsModel));
            parcel .writeInt(baseRatingsModel .shareCount);
            // Passes the same context, so a RatingDetailed that is also referenced elsewhere in
            // this parcel is written only once.
            RatingDetailed$$Parcelable.write(baseRatingsModel .ratingDetailed, parcel, flags, parcelContext);
            parcel.writeInt(baseRatingsModel .isRated?1:0);
            parcel.writeInt(baseRatingsModel .isLiked?1:0);
            // writeParcelable records the class name, which readParcelable later resolves with
            // this wrapper's class loader.
            parcel.writeParcelable(baseRatingsModel .rating, flags);
            // The nullable likeCount uses a flag: null writes -1, and 7 writes 1 then 7.
            if (baseRatingsModel .likeCount == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(baseRatingsModel .likeCount);
            }
            parcel.writeInt(baseRatingsModel .isShared?1:0);
            parcel .writeInt(baseRatingsModel .commentCount);
            parcel.writeString(baseRatingsModel ._id);
        } else {
            parcel .writeInt(identity);
        }
    }

    public static BaseRatingsModel read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        // A known identity refers to an instance read before, unless it is still being built
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((BaseRatingsModel) parcelContext.get(identity));
        }
        int reservedIdentity = parcelContext.reserve();
        BaseRatingsModel baseRatingsModel = new BaseRatingsModel();
        parcelContext.put(reservedIdentity, baseRatingsModel);
        baseRatingsModel .shareCount = parcel.readInt();
        // Reads the nested object with the shared context, so a back-reference to an instance read
        // earlier returns that same instance.
        baseRatingsModel .ratingDetailed = RatingDetailed$$Parcelable.read(parcel, parcelContext);
        baseRatingsModel .isRated = parcel.readInt()==1;
        baseRatingsModel .isLiked = parcel.readInt()==1;
        // Resolved with this class's loader; the cast expects the stored object to be a Rating.
        baseRatingsModel .rating = ((Rating) parcel.readParcelable(BaseRatingsModel$$Parcelable.class.getClassLoader()));
        int likeCountFlag = parcel.readInt();
        // Any negative flag restores null, which getLikeCount later reports as 0.
        if (likeCountFlag < 0) {
            baseRatingsModel .likeCount = null;
        } else {
            baseRatingsModel .likeCount = parcel.readInt();
        }
        baseRatingsModel .isShared = parcel.readInt()==1;
        baseRatingsModel .commentCount = parcel.readInt();
        baseRatingsModel ._id = parcel.readString();
        parcelContext.put(identity, baseRatingsModel);
        return baseRatingsModel;
    }

    public BaseRatingsModel getParcel() {
        return baseRatingsModel;
    }

}
