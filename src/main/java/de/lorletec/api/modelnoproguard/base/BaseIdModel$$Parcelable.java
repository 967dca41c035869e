/*
 * Wraps a BaseIdModel as an Android Parcelable, encoded as an identity int followed by the _id
 * string. The static write and read share an IdentityCollection, so an instance written twice in
 * one parcel comes back as one object.
 */
package de.lorletec.api.modelnoproguard.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class BaseIdModel$$Parcelable
        implements Parcelable, ParcelWrapper<BaseIdModel>
{

    private BaseIdModel baseIdModel;

    /**
     * Each rebuild from a parcel starts with an empty identity context.
     */
    public final static Creator<BaseIdModel$$Parcelable> CREATOR = new Creator<BaseIdModel$$Parcelable>() {


        public BaseIdModel$$Parcelable createFromParcel(Parcel parcel) {
            return new BaseIdModel$$Parcelable(BaseIdModel$$Parcelable.read(parcel, new IdentityCollection()));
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
        BaseIdModel$$Parcelable.write(baseIdModel, parcel, flags, new IdentityCollection());
    }

    public static void write(BaseIdModel baseIdModel, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // An instance that was already written is written as its identity only
        int identity = parcelContext.getKey(baseIdModel);
        // An unseen instance gets a new identity from put, written ahead of _id so read can
        // register it under that key.
        if (identity == -1) {
            parcel.writeInt(parcelContext.put(baseIdModel));
            parcel.writeString(baseIdModel ._id);
        } else {
            parcel .writeInt(identity);
        }
    }

    public static BaseIdModel read(Parcel parcel, IdentityCollection parcelContext) {
        // Both branches of write put the identity first, whether a full record or a back-reference
        // follows.
        int identity = parcel.readInt();
        // A known identity refers to an instance read before, unless it is still being built
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((BaseIdModel) parcelContext.get(identity));
        }
        // Registers the blank instance before reading _id, so a loop back to it during
        // construction is reported as an error.
        int reservedIdentity = parcelContext.reserve();
        BaseIdModel baseIdModel = new BaseIdModel();
        parcelContext.put(reservedIdentity, baseIdModel);
        baseIdModel ._id = parcel.readString();
        // Maps the parcel's own identity to the finished instance for later back-references in the
        // same read.
        parcelContext.put(identity, baseIdModel);
        return baseIdModel;
    }

    public BaseIdModel getParcel() {
        return baseIdModel;
    }

}
