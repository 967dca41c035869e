/*
 * Converts a MediaContainerRoutine to and from an Android Parcel, delegating each of its four
 * MediaSimple fields to MediaSimple$$Parcelable. A shared IdentityCollection is created per
 * writeToParcel or CREATOR call and passed through every nested write or read. An instance that
 * recurs in the same parcel is sent as a bare identity number and restored as the same object.
 * write and read walk the fields in one fixed order, and the two methods must change together.
 */
package de.lorletec.api.modelnoproguard.media;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.base.MediaSimple$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MediaContainerRoutine$$Parcelable
    implements Parcelable, ParcelWrapper<MediaContainerRoutine>
{

    private MediaContainerRoutine mediaContainerRoutine$$0;
    public final static Creator<MediaContainerRoutine$$Parcelable> CREATOR = new Creator<MediaContainerRoutine$$Parcelable>() {


        public MediaContainerRoutine$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per unparcel keeps identity numbers local to this one
            // parcel.
            return new MediaContainerRoutine$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public MediaContainerRoutine$$Parcelable[] newArray(int size) {
            return new MediaContainerRoutine$$Parcelable[size] ;
        }

    }
    ;

    public MediaContainerRoutine$$Parcelable(MediaContainerRoutine mediaContainerRoutine$$2) {
        mediaContainerRoutine$$0 = mediaContainerRoutine$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(mediaContainerRoutine$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(MediaContainerRoutine mediaContainerRoutine$$1, Parcel parcel$$1, int flags, IdentityCollection parcelContext$$9) {
        // getKey returns -1 for an instance not yet written; any other value is its earlier
        // identity, written alone as a back-reference.
        int identity$$3 = parcelContext$$9 .getKey(mediaContainerRoutine$$1);
        if (identity$$3 != -1) {
            parcel$$1 .writeInt(identity$$3);
        } else {
            identity$$3 = parcelContext$$9 .put(mediaContainerRoutine$$1);
            parcel$$1 .writeInt(identity$$3);
            // Fields go out as image, video_image, icon, video; read assigns them in this same
            // order, so adding, removing or reordering a field here needs the matching change in
            // read or every later value lands in the wrong field.
            MediaSimple$$Parcelable.write(mediaContainerRoutine$$1 .image, parcel$$1, flags, parcelContext$$9);
            MediaSimple$$Parcelable.write(mediaContainerRoutine$$1 .video_image, parcel$$1, flags, parcelContext$$9);
            MediaSimple$$Parcelable.write(mediaContainerRoutine$$1 .icon, parcel$$1, flags, parcelContext$$9);
            MediaSimple$$Parcelable.write(mediaContainerRoutine$$1 .video, parcel$$1, flags, parcelContext$$9);
        }
    }

    public static MediaContainerRoutine read(Parcel parcel$$2, IdentityCollection parcelContext$$10) {
        MediaContainerRoutine mediaContainerRoutine$$3;
        int identity$$4 = parcel$$2 .readInt();
        if (parcelContext$$10 .containsKey(identity$$4)) {
            // The identity is known but still reserved, so the parcel refers to an instance whose
            // fields are still being read; this cannot be resolved and an exception is thrown.
            if (parcelContext$$10 .isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            mediaContainerRoutine$$3 = ((MediaContainerRoutine) parcelContext$$10 .get(identity$$4));
        } else {
            // The empty object is stored under a reservation first, then filled field by field,
            // and only then stored under the identity read from the parcel.
            int reservation$$4 = parcelContext$$10 .reserve();
            mediaContainerRoutine$$3 = new MediaContainerRoutine();
            parcelContext$$10 .put(reservation$$4, mediaContainerRoutine$$3);
            mediaContainerRoutine$$3 .image = MediaSimple$$Parcelable.read(parcel$$2, parcelContext$$10);
            mediaContainerRoutine$$3 .video_image = MediaSimple$$Parcelable.read(parcel$$2, parcelContext$$10);
            mediaContainerRoutine$$3 .icon = MediaSimple$$Parcelable.read(parcel$$2, parcelContext$$10);
            mediaContainerRoutine$$3 .video = MediaSimple$$Parcelable.read(parcel$$2, parcelContext$$10);
            parcelContext$$10 .put(identity$$4, mediaContainerRoutine$$3);
        }
        return mediaContainerRoutine$$3;
    }

    public MediaContainerRoutine getParcel() {
        return  mediaContainerRoutine$$0;
    }

}
