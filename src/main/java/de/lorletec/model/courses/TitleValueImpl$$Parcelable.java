/*
 * Moves a TitleValueImpl through an Android Parcel as an identity int, then its title string, then
 * its value int. writeToParcel and CREATOR each start a fresh IdentityCollection, while the static
 * write and read can share one collection with other objects in the same parcel, so that a
 * repeated instance is sent only once.
 */
package de.lorletec.model.courses;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TitleValueImpl$$Parcelable
        implements Parcelable, ParcelWrapper<TitleValueImpl>
{

    private TitleValueImpl titleValue;

    public final static Creator<TitleValueImpl$$Parcelable> CREATOR = new Creator<TitleValueImpl$$Parcelable>() {

        public TitleValueImpl$$Parcelable createFromParcel(Parcel parcel) {
            return new TitleValueImpl$$Parcelable(TitleValueImpl$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TitleValueImpl$$Parcelable[] newArray(int size) {
            return new TitleValueImpl$$Parcelable[size];
        }
    };

    public TitleValueImpl$$Parcelable(TitleValueImpl titleValue) {
        this.titleValue = titleValue;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        TitleValueImpl$$Parcelable.write(titleValue, parcel, flags, new IdentityCollection());
    }

    public static void write(TitleValueImpl titleValue, Parcel parcel, int flags, IdentityCollection parcelContext) {
        int identity = parcelContext.getKey(titleValue);
        // getKey gives -1 for an instance not yet written with this collection; a repeat writes
        // only its identity, which read turns back into the earlier object.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(parcelContext.put(titleValue));
        // The title is private and has no getter, so InjectionUtil reads it by the field name
        // "title".
        parcel.writeString(InjectionUtil.getField(String.class, TitleValueImpl.class, titleValue, "title"));
        parcel.writeInt(titleValue.getValue());
    }

    public static TitleValueImpl read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((TitleValueImpl) parcelContext.get(identity));
        }
        // The object can only be built after title and value are read, because the constructor
        // takes both. Until then the slot stays reserved, so a loop back to it would hit the
        // exception above.
        int reservedIdentity = parcelContext.reserve();
        // Read in the same order as write: title, then value.
        String title = parcel.readString();
        int value = parcel.readInt();
        TitleValueImpl titleValue = new TitleValueImpl(title, value);
        parcelContext.put(reservedIdentity, titleValue);
        parcelContext.put(identity, titleValue);
        return titleValue;
    }

    public TitleValueImpl getParcel() {
        return titleValue;
    }
}
