/*
 * Wraps a BaseStatusStrModel as an Android Parcelable, encoded as an identity int followed by the
 * status string. The static write and read pass one IdentityCollection along, so repeated
 * references to one instance are written once and restored as the same object.
 */
package de.lorletec.api.modelnoproguard.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class BaseStatusStrModel$$Parcelable
        implements Parcelable, ParcelWrapper<BaseStatusStrModel>
{

    private BaseStatusStrModel baseStatusStrModel;

    /**
     * createFromParcel reads with a new, empty identity context each time.
     */
    public final static Creator<BaseStatusStrModel$$Parcelable> CREATOR = new Creator<BaseStatusStrModel$$Parcelable>() {


        public BaseStatusStrModel$$Parcelable createFromParcel(Parcel parcel) {
            return new BaseStatusStrModel$$Parcelable(BaseStatusStrModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public BaseStatusStrModel$$Parcelable[] newArray(int size) {
            return new BaseStatusStrModel$$Parcelable[size] ;
        }

    } ;

    public BaseStatusStrModel$$Parcelable(BaseStatusStrModel baseStatusStrModel) {
        this.baseStatusStrModel = baseStatusStrModel;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each top-level write uses its own fresh context.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        BaseStatusStrModel$$Parcelable.write(baseStatusStrModel, parcel, flags, new IdentityCollection());
    }

    public static void write(BaseStatusStrModel baseStatusStrModel, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // An instance that was already written is written as its identity only
        int identity = parcelContext.getKey(baseStatusStrModel);
        if (identity == -1) {
            // put assigns the identity for an unseen instance; it is written before status so read
            // can register the object under it.
            parcel.writeInt(parcelContext.put(baseStatusStrModel));
            parcel.writeString(baseStatusStrModel .status);
        } else {
            parcel .writeInt(identity);
        }
    }

    public static BaseStatusStrModel read(Parcel parcel, IdentityCollection parcelContext) {
        // Reads the identity first, which matches both branches of write.
        int identity = parcel.readInt();
        // A known identity refers to an instance read before, unless it is still being built
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((BaseStatusStrModel) parcelContext.get(identity));
        }
        // The blank instance is registered before status is read, so a reference back to it
        // mid-build raises the loop exception.
        int reservedIdentity = parcelContext.reserve();
        BaseStatusStrModel baseStatusStrModel = new BaseStatusStrModel();
        parcelContext.put(reservedIdentity, baseStatusStrModel);
        baseStatusStrModel .status = parcel.readString();
        // Later back-references in this read resolve to the finished instance through this
        // mapping.
        parcelContext.put(identity, baseStatusStrModel);
        return baseStatusStrModel;
    }

    public BaseStatusStrModel getParcel() {
        return baseStatusStrModel;
    }

}
