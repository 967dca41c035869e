
package de.lorletec.core.model.ds;

import android.os.Parcelable;
import android.os.Parcelable.Creator;
import org.parceler.Generated;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@Generated("org.parceler.ParcelAnnotationProcessor")
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public class DsPlaylistClassItem$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.core.model.ds.DsPlaylistClassItem>
{

    private de.lorletec.core.model.ds.DsPlaylistClassItem dsPlaylistClassItem$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<DsPlaylistClassItem$$Parcelable>CREATOR = new Creator<DsPlaylistClassItem$$Parcelable>() {


        @Override
        public DsPlaylistClassItem$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new DsPlaylistClassItem$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public DsPlaylistClassItem$$Parcelable[] newArray(int size) {
            return new DsPlaylistClassItem$$Parcelable[size] ;
        }

    }
    ;

    public DsPlaylistClassItem$$Parcelable(de.lorletec.core.model.ds.DsPlaylistClassItem dsPlaylistClassItem$$2) {
        dsPlaylistClassItem$$0 = dsPlaylistClassItem$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(dsPlaylistClassItem$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.core.model.ds.DsPlaylistClassItem dsPlaylistClassItem$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(dsPlaylistClassItem$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(dsPlaylistClassItem$$1));
            parcel$$1 .writeString(dsPlaylistClassItem$$1 .title);
            parcel$$1 .writeInt(dsPlaylistClassItem$$1 .getValue());
            parcel$$1 .writeInt(dsPlaylistClassItem$$1 .seats);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public de.lorletec.core.model.ds.DsPlaylistClassItem getParcel() {
        return dsPlaylistClassItem$$0;
    }

    public static de.lorletec.core.model.ds.DsPlaylistClassItem read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            de.lorletec.core.model.ds.DsPlaylistClassItem dsPlaylistClassItem$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            String string$$0 = parcel$$3 .readString();
            int int$$0 = parcel$$3 .readInt();
            dsPlaylistClassItem$$4 = new de.lorletec.core.model.ds.DsPlaylistClassItem(string$$0, int$$0);
            identityMap$$1 .put(reservation$$0, dsPlaylistClassItem$$4);
            dsPlaylistClassItem$$4 .seats = parcel$$3 .readInt();
            de.lorletec.core.model.ds.DsPlaylistClassItem dsPlaylistClassItem$$3 = dsPlaylistClassItem$$4;
            identityMap$$1 .put(identity$$1, dsPlaylistClassItem$$3);
            return dsPlaylistClassItem$$3;
        }
    }

}
