package de.lorletec.api.modelnoproguard.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import pq.a_2;
import pq.d_2;

/**
 * Parcel wrapper for BaseIdModel. It writes an identity int, then _id as one string, which may be
 * null.
 */
public class BaseIdModel$$Parcelable
        implements Parcelable, d_2<BaseIdModel>
{

    private BaseIdModel baseIdModel;

    public final static Creator<BaseIdModel$$Parcelable> CREATOR = new Creator<BaseIdModel$$Parcelable>() {


        public BaseIdModel$$Parcelable createFromParcel(Parcel parcel) {
            return new BaseIdModel$$Parcelable(BaseIdModel$$Parcelable.read(parcel, new a_2()));
        }

        public BaseIdModel$$Parcelable[] newArray(int size) {
            return new BaseIdModel$$Parcelable[size] ;
        }

    } ;

    public BaseIdModel$$Parcelable(BaseIdModel baseIdModel) {
        this.baseIdModel = baseIdModel;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        BaseIdModel$$Parcelable.write(baseIdModel, parcel, flags, new a_2());
    }

    /**
     * Both branches start with an identity int, so read can always begin with readInt.
     */
    public static void write(BaseIdModel baseIdModel, Parcel parcel, int flags, a_2 parcelContext) {
        // An instance that was already written is written as its identity only
        int identity = parcelContext.c(baseIdModel);
        if (identity == -1) {
            parcel.writeInt(parcelContext.e(baseIdModel));
            parcel.writeString(baseIdModel ._id);
        } else {
            parcel .writeInt(identity);
        }
    }

    /**
     * A reused identity returns the earlier instance and reads no string, matching write, which
     * wrote only the identity for it.
     */
    public static BaseIdModel read(Parcel parcel, a_2 parcelContext) {
        int identity = parcel.readInt();
        // A known identity refers to an instance read before, unless it is still being built
        if (parcelContext.a(identity)) {
            if (parcelContext.d(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((BaseIdModel) parcelContext.b(identity));
        }
        int reservedIdentity = parcelContext.g();
        BaseIdModel baseIdModel = new BaseIdModel();
        // The context receives the instance before _id is read and again under the parcel's
        // identity afterwards. Keep this order.
        parcelContext.f(reservedIdentity, baseIdModel);
        baseIdModel ._id = parcel.readString();
        parcelContext.f(identity, baseIdModel);
        return baseIdModel;
    }

    public BaseIdModel getParcel() {
        return baseIdModel;
    }

}
