package de.lorletec.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import de.lorletec.api.model.AutoSuggestType;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for AutoSuggest. It writes an identity int followed by id, refId, title,
 * username and the type's name, each of which may be null.
 */
public class AutoSuggest$$Parcelable
        implements Parcelable, ParcelWrapper<AutoSuggest>
{

    private AutoSuggest autoSuggest;

    public final static Creator<AutoSuggest$$Parcelable> CREATOR = new Creator<AutoSuggest$$Parcelable>() {


        public AutoSuggest$$Parcelable createFromParcel(Parcel parcel) {
            return new AutoSuggest$$Parcelable(AutoSuggest$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public AutoSuggest$$Parcelable[] newArray(int size) {
            return new AutoSuggest$$Parcelable[size] ;
        }

    } ;

    public AutoSuggest$$Parcelable(AutoSuggest autoSuggest) {
        this.autoSuggest = autoSuggest;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        AutoSuggest$$Parcelable.write(autoSuggest, parcel, flags, new IdentityCollection());
    }

    public static void write(AutoSuggest autoSuggest, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // An instance that was already written is written as its identity only
        int identity = parcelContext.getKey(autoSuggest);
        if (identity == -1) {
            parcel.writeInt(parcelContext.put(autoSuggest));
            parcel.writeString(autoSuggest.id);
            parcel.writeString(autoSuggest.refId);
            parcel.writeString(autoSuggest.title);
            parcel.writeString(autoSuggest.username);
            // The type is written by its name, null as null.
            parcel.writeString(autoSuggest.type == null ? null : autoSuggest.type.name());
        } else {
            parcel .writeInt(identity);
        }
    }

    /**
     * Reads the identity first, as write wrote it. A reused identity returns the earlier instance
     * without consuming its fields.
     */
    public static AutoSuggest read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        // A known identity refers to an instance read before, unless it is still being built
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((AutoSuggest) parcelContext.get(identity));
        }
        int reservedIdentity = parcelContext.reserve();
        AutoSuggest autoSuggest = new AutoSuggest();
        // The context receives the instance before its fields are read and again under the parcel's
        // identity afterwards. Keep this order.
        parcelContext.put(reservedIdentity, autoSuggest);
        autoSuggest.id = parcel.readString();
        autoSuggest.refId = parcel.readString();
        autoSuggest.title = parcel.readString();
        autoSuggest.username = parcel.readString();
        String type = parcel.readString();
        autoSuggest.type = type == null ? null : AutoSuggestType.valueOf(type);
        parcelContext.put(identity, autoSuggest);
        return autoSuggest;
    }

    public AutoSuggest getParcel() {
        return autoSuggest;
    }

}
