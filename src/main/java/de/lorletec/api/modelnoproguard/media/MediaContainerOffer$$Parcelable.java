/*
 * Converts a MediaContainerOffer to and from an Android Parcel, handing its single MediaSimple
 * field to MediaSimple$$Parcelable. The wrapper holds one instance. writeToParcel and the CREATOR
 * each start a fresh IdentityCollection, which the static write and read pass down the object
 * graph. An instance met twice in one parcel is therefore written once and read back as one shared
 * object. read must consume values in exactly the order write produced them: identity first, then
 * the field.
 */
package de.lorletec.api.modelnoproguard.media;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.base.MediaSimple$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MediaContainerOffer$$Parcelable
    implements Parcelable, ParcelWrapper<MediaContainerOffer>
{

    /**
     * Set by the constructor and returned as-is by getParcel.
     */
    private MediaContainerOffer mediaContainerOffer$$0;
    public final static Creator<MediaContainerOffer$$Parcelable> CREATOR = new Creator<MediaContainerOffer$$Parcelable>() {


        public MediaContainerOffer$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel gets its own identity context, so identities from one parcel
            // never resolve to objects built from another.
            return new MediaContainerOffer$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public MediaContainerOffer$$Parcelable[] newArray(int size) {
            return new MediaContainerOffer$$Parcelable[size] ;
        }

    }
    ;

    public MediaContainerOffer$$Parcelable(MediaContainerOffer mediaContainerOffer$$2) {
        mediaContainerOffer$$0 = mediaContainerOffer$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(mediaContainerOffer$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(MediaContainerOffer mediaContainerOffer$$1, Parcel parcel$$1, int flags, IdentityCollection parcelContext$$9) {
        // An identity other than -1 means this instance was already written in the current
        // context, so only its identity goes out and its field is not repeated.
        int identity$$3 = parcelContext$$9 .getKey(mediaContainerOffer$$1);
        if (identity$$3 != -1) {
            parcel$$1 .writeInt(identity$$3);
        } else {
            // First sighting: register the instance, write the new identity, then the field, the
            // same sequence read expects.
            identity$$3 = parcelContext$$9 .put(mediaContainerOffer$$1);
            parcel$$1 .writeInt(identity$$3);
            MediaSimple$$Parcelable.write(mediaContainerOffer$$1 .mobileThumb, parcel$$1, flags, parcelContext$$9);
        }
    }

    public static MediaContainerOffer read(Parcel parcel$$2, IdentityCollection parcelContext$$10) {
        MediaContainerOffer mediaContainerOffer$$3;
        int identity$$4 = parcel$$2 .readInt();
        // A known identity that is still only reserved means the instance is referenced while its
        // own fields are being read, and reading stops with an exception.
        if (parcelContext$$10 .containsKey(identity$$4)) {
            if (parcelContext$$10 .isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            mediaContainerOffer$$3 = ((MediaContainerOffer) parcelContext$$10 .get(identity$$4));
        } else {
            // The empty instance is put under a reservation before its field is read and under the
            // written identity only afterwards, once mobileThumb is filled.
            int reservation$$4 = parcelContext$$10 .reserve();
            mediaContainerOffer$$3 = new MediaContainerOffer();
            parcelContext$$10 .put(reservation$$4, mediaContainerOffer$$3);
            mediaContainerOffer$$3 .mobileThumb = MediaSimple$$Parcelable.read(parcel$$2, parcelContext$$10);
            parcelContext$$10 .put(identity$$4, mediaContainerOffer$$3);
        }
        return mediaContainerOffer$$3;
    }

    public MediaContainerOffer getParcel() {
        return  mediaContainerOffer$$0;
    }

}
