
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
public class DsPlaylistSeat$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.core.model.ds.DsPlaylistSeat>
{

    private de.lorletec.core.model.ds.DsPlaylistSeat dsPlaylistSeat$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<DsPlaylistSeat$$Parcelable>CREATOR = new Creator<DsPlaylistSeat$$Parcelable>() {


        @Override
        public DsPlaylistSeat$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new DsPlaylistSeat$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public DsPlaylistSeat$$Parcelable[] newArray(int size) {
            return new DsPlaylistSeat$$Parcelable[size] ;
        }

    }
    ;

    public DsPlaylistSeat$$Parcelable(de.lorletec.core.model.ds.DsPlaylistSeat dsPlaylistSeat$$2) {
        dsPlaylistSeat$$0 = dsPlaylistSeat$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(dsPlaylistSeat$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.core.model.ds.DsPlaylistSeat dsPlaylistSeat$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(dsPlaylistSeat$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(dsPlaylistSeat$$1));
            parcel$$1 .writeInt(dsPlaylistSeat$$1 .seat);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public de.lorletec.core.model.ds.DsPlaylistSeat getParcel() {
        return dsPlaylistSeat$$0;
    }

    public static de.lorletec.core.model.ds.DsPlaylistSeat read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            de.lorletec.core.model.ds.DsPlaylistSeat dsPlaylistSeat$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            int int$$0 = parcel$$3 .readInt();
            dsPlaylistSeat$$4 = new de.lorletec.core.model.ds.DsPlaylistSeat(int$$0);
            identityMap$$1 .put(reservation$$0, dsPlaylistSeat$$4);
            de.lorletec.core.model.ds.DsPlaylistSeat dsPlaylistSeat$$3 = dsPlaylistSeat$$4;
            identityMap$$1 .put(identity$$1, dsPlaylistSeat$$3);
            return dsPlaylistSeat$$3;
        }
    }

}
