
package de.lorletec.api.modelnoproguard.profile;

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
public class Train2gether$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.api.modelnoproguard.profile.Train2gether>
{

    private de.lorletec.api.modelnoproguard.profile.Train2gether train2gether$$0;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<Train2gether$$Parcelable>CREATOR = new Creator<Train2gether$$Parcelable>() {


        @Override
        public Train2gether$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new Train2gether$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public Train2gether$$Parcelable[] newArray(int size) {
            return new Train2gether$$Parcelable[size] ;
        }

    }
    ;

    public Train2gether$$Parcelable(de.lorletec.api.modelnoproguard.profile.Train2gether train2gether$$2) {
        train2gether$$0 = train2gether$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(train2gether$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.api.modelnoproguard.profile.Train2gether train2gether$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(train2gether$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(train2gether$$1));
            if (train2gether$$1 .preferences == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(train2gether$$1 .preferences.size());
                for (java.lang.String string$$0 : train2gether$$1 .preferences) {
                    parcel$$1 .writeString(string$$0);
                }
            }
            parcel$$1 .writeString(train2gether$$1 .short_text);
            if (train2gether$$1 .favorite_sports == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(train2gether$$1 .favorite_sports.size());
                for (java.lang.String string$$1 : train2gether$$1 .favorite_sports) {
                    parcel$$1 .writeString(string$$1);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public de.lorletec.api.modelnoproguard.profile.Train2gether getParcel() {
        return train2gether$$0;
    }

    public static de.lorletec.api.modelnoproguard.profile.Train2gether read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            de.lorletec.api.modelnoproguard.profile.Train2gether train2gether$$4;
            int reservation$$0 = identityMap$$1 .reserve();
            train2gether$$4 = new de.lorletec.api.modelnoproguard.profile.Train2gether();
            identityMap$$1 .put(reservation$$0, train2gether$$4);
            int int$$0 = parcel$$3 .readInt();
            java.util.ArrayList<java.lang.String> list$$0;
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new java.util.ArrayList<java.lang.String>(int$$0);
                for (int int$$1 = 0; (int$$1 <int$$0); int$$1 ++) {
                    list$$0 .add(parcel$$3 .readString());
                }
            }
            train2gether$$4 .preferences = list$$0;
            train2gether$$4 .short_text = parcel$$3 .readString();
            int int$$2 = parcel$$3 .readInt();
            java.util.ArrayList<java.lang.String> list$$1;
            if (int$$2 < 0) {
                list$$1 = null;
            } else {
                list$$1 = new java.util.ArrayList<java.lang.String>(int$$2);
                for (int int$$3 = 0; (int$$3 <int$$2); int$$3 ++) {
                    list$$1 .add(parcel$$3 .readString());
                }
            }
            train2gether$$4 .favorite_sports = list$$1;
            de.lorletec.api.modelnoproguard.profile.Train2gether train2gether$$3 = train2gether$$4;
            identityMap$$1 .put(identity$$1, train2gether$$3);
            return train2gether$$3;
        }
    }

}
