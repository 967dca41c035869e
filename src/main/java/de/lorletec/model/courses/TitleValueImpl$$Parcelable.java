
package de.lorletec.model.courses;

import android.os.Parcelable;
import android.os.Parcelable.Creator;
import org.parceler.Generated;
import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@Generated("org.parceler.ParcelAnnotationProcessor")
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public class TitleValueImpl$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.model.courses.TitleValueImpl>
{

    private de.lorletec.model.courses.TitleValueImpl titleValueImpl$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<TitleValueImpl$$Parcelable>CREATOR = new Creator<TitleValueImpl$$Parcelable>() {


        @Override
        public TitleValueImpl$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new TitleValueImpl$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public TitleValueImpl$$Parcelable[] newArray(int size) {
            return new TitleValueImpl$$Parcelable[size] ;
        }

    }
    ;

    public TitleValueImpl$$Parcelable(de.lorletec.model.courses.TitleValueImpl titleValueImpl$$2) {
        titleValueImpl$$0 = titleValueImpl$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(titleValueImpl$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.model.courses.TitleValueImpl titleValueImpl$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(titleValueImpl$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(titleValueImpl$$1));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, de.lorletec.model.courses.TitleValueImpl.class, titleValueImpl$$1, "title"));
            parcel$$1 .writeInt(InjectionUtil.getField(int.class, de.lorletec.model.courses.TitleValueImpl.class, titleValueImpl$$1, "value"));
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public de.lorletec.model.courses.TitleValueImpl getParcel() {
        return titleValueImpl$$0;
    }

    public static de.lorletec.model.courses.TitleValueImpl read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            de.lorletec.model.courses.TitleValueImpl titleValueImpl$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            java.lang.String string$$0 = parcel$$3 .readString();
            int int$$0 = parcel$$3 .readInt();
            titleValueImpl$$4 = new de.lorletec.model.courses.TitleValueImpl(string$$0, int$$0);
            identityMap$$1 .put(reservation$$0, titleValueImpl$$4);
            de.lorletec.model.courses.TitleValueImpl titleValueImpl$$3 = titleValueImpl$$4;
            identityMap$$1 .put(identity$$1, titleValueImpl$$3);
            return titleValueImpl$$3;
        }
    }

}
