/*
 * Wraps a ShowTargetObject as an Android Parcelable. The static write emits an identity followed
 * by poi_stream, global_stream and project_stream, and read takes them back in the same order.
 * Both share an IdentityCollection, so one instance met twice is stored once.
 */
package de.lorletec.api.modelnoproguard.activity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class ShowTargetObject$$Parcelable
        implements Parcelable, ParcelWrapper<ShowTargetObject>
{

    private ShowTargetObject showTargetObject;

    /**
     * Android calls createFromParcel to rebuild the wrapper, giving each top-level read a fresh
     * identity context.
     */
    public final static Creator<ShowTargetObject$$Parcelable> CREATOR = new Creator<ShowTargetObject$$Parcelable>() {


        public ShowTargetObject$$Parcelable createFromParcel(Parcel parcel) {
            return new ShowTargetObject$$Parcelable(ShowTargetObject$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ShowTargetObject$$Parcelable[] newArray(int size) {
            return new ShowTargetObject$$Parcelable[size] ;
        }

    } ;

    public ShowTargetObject$$Parcelable(ShowTargetObject showTargetObject) {
        this.showTargetObject = showTargetObject;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        ShowTargetObject$$Parcelable.write(showTargetObject, parcel, flags, new IdentityCollection());
    }

    public static void write(ShowTargetObject showTargetObject, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // An instance that was already written is written as its identity only
        int identity = parcelContext.getKey(showTargetObject);
        // -1 means the instance is new to this context; put returns the identity that read later
        // uses as its key.
        if (identity == -1) {
            parcel.writeInt(parcelContext.put(showTargetObject));
            parcel.writeString(showTargetObject .poi_stream);
            // The nullable Boolean is a flag int and then a value int: null writes -1, true writes
            // 1 then 1, and false writes 1 then 0.
            if (showTargetObject .global_stream == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(showTargetObject .global_stream?1:0);
            }
            parcel.writeString(showTargetObject .project_stream);
        } else {
            parcel .writeInt(identity);
        }
    }

    public static ShowTargetObject read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        // A known identity refers to an instance read before, unless it is still being built
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ShowTargetObject) parcelContext.get(identity));
        }
        // Registering the blank instance before filling it lets a reference back to it during the
        // read be detected as a loop.
        int reservedIdentity = parcelContext.reserve();
        ShowTargetObject showTargetObject = new ShowTargetObject();
        parcelContext.put(reservedIdentity, showTargetObject);
        showTargetObject .poi_stream = parcel.readString();
        int globalStreamFlag = parcel.readInt();
        // Any negative flag means null; otherwise the next int gives true only when it equals 1.
        if (globalStreamFlag < 0) {
            showTargetObject.global_stream = null;
        } else {
            showTargetObject.global_stream = parcel.readInt()==1;
        }
        showTargetObject .project_stream = parcel.readString();
        // Makes the finished instance reachable under the parcel's identity for later references
        // in the same read.
        parcelContext.put(identity, showTargetObject);
        return showTargetObject;
    }

    public ShowTargetObject getParcel() {
        return showTargetObject;
    }

}
