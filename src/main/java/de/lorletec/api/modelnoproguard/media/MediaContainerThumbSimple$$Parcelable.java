/*
 * Converts a MediaContainerThumbSimple to and from an Android Parcel, delegating its one thumb
 * field to MediaSimple$$Parcelable. writeToParcel and the CREATOR each open a fresh
 * IdentityCollection and pass it down. An instance seen again in the same parcel is written as
 * just its identity number and read back as the object already built. The parcel layout is the
 * identity followed, for a first occurrence only, by the thumb record.
 */
package de.lorletec.api.modelnoproguard.media;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.base.MediaSimple$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MediaContainerThumbSimple$$Parcelable
    implements Parcelable, ParcelWrapper<MediaContainerThumbSimple>
{

    private MediaContainerThumbSimple mediaContainerThumbSimple$$0;
    public final static Creator<MediaContainerThumbSimple$$Parcelable> CREATOR = new Creator<MediaContainerThumbSimple$$Parcelable>() {


        public MediaContainerThumbSimple$$Parcelable createFromParcel(Parcel parcel) {
            // One IdentityCollection per unparcel so identities never carry across parcels.
            return new MediaContainerThumbSimple$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public MediaContainerThumbSimple$$Parcelable[] newArray(int size) {
            return new MediaContainerThumbSimple$$Parcelable[size] ;
        }

    }
    ;

    public MediaContainerThumbSimple$$Parcelable(MediaContainerThumbSimple mediaContainerThumbSimple$$2) {
        mediaContainerThumbSimple$$0 = mediaContainerThumbSimple$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(mediaContainerThumbSimple$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(MediaContainerThumbSimple mediaContainerThumbSimple$$1, Parcel parcel$$1, int flags, IdentityCollection parcelContext$$9) {
        // A key other than -1 means the instance was already emitted, so only that key is written.
        int identity$$3 = parcelContext$$9 .getKey(mediaContainerThumbSimple$$1);
        if (identity$$3 != -1) {
            parcel$$1 .writeInt(identity$$3);
        } else {
            // New instance: take a fresh identity, write it, then write the thumb.
            identity$$3 = parcelContext$$9 .put(mediaContainerThumbSimple$$1);
            parcel$$1 .writeInt(identity$$3);
            MediaSimple$$Parcelable.write(mediaContainerThumbSimple$$1 .thumb, parcel$$1, flags, parcelContext$$9);
        }
    }

    public static MediaContainerThumbSimple read(Parcel parcel$$2, IdentityCollection parcelContext$$10) {
        MediaContainerThumbSimple mediaContainerThumbSimple$$3;
        int identity$$4 = parcel$$2 .readInt();
        if (parcelContext$$10 .containsKey(identity$$4)) {
            // The identity is known but still reserved, so the instance refers back to itself
            // mid-read; an exception stops deserialization.
            if (parcelContext$$10 .isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            mediaContainerThumbSimple$$3 = ((MediaContainerThumbSimple) parcelContext$$10 .get(identity$$4));
        } else {
            // The blank instance is held under a reservation while thumb is read and under its
            // parcel identity once thumb is set.
            int reservation$$4 = parcelContext$$10 .reserve();
            mediaContainerThumbSimple$$3 = new MediaContainerThumbSimple();
            parcelContext$$10 .put(reservation$$4, mediaContainerThumbSimple$$3);
            mediaContainerThumbSimple$$3 .thumb = MediaSimple$$Parcelable.read(parcel$$2, parcelContext$$10);
            parcelContext$$10 .put(identity$$4, mediaContainerThumbSimple$$3);
        }
        return mediaContainerThumbSimple$$3;
    }

    public MediaContainerThumbSimple getParcel() {
        return  mediaContainerThumbSimple$$0;
    }

}
