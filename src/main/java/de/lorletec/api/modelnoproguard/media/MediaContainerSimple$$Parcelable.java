/*
 * Converts a MediaContainerSimple to and from an Android Parcel: a nullable list of header media
 * followed by five single MediaSimple fields, each delegated to MediaSimple$$Parcelable. One
 * IdentityCollection per writeToParcel or CREATOR call is threaded through every nested call.
 * Repeated instances, including MediaSimple objects shared between the list and the single fields,
 * are written once and restored as shared references. The list is encoded as a count followed by
 * its elements, with a negative count standing for null.
 */
package de.lorletec.api.modelnoproguard.media;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.api.modelnoproguard.base.MediaSimple$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MediaContainerSimple$$Parcelable
    implements Parcelable, ParcelWrapper<MediaContainerSimple>
{

    private MediaContainerSimple mediaContainerSimple$$0;
    public final static Creator<MediaContainerSimple$$Parcelable> CREATOR = new Creator<MediaContainerSimple$$Parcelable>() {


        public MediaContainerSimple$$Parcelable createFromParcel(Parcel parcel) {
            // The fresh IdentityCollection scopes identity numbers to this one parcel.
            return new MediaContainerSimple$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public MediaContainerSimple$$Parcelable[] newArray(int size) {
            return new MediaContainerSimple$$Parcelable[size] ;
        }

    }
    ;

    public MediaContainerSimple$$Parcelable(MediaContainerSimple mediaContainerSimple$$2) {
        mediaContainerSimple$$0 = mediaContainerSimple$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(mediaContainerSimple$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(MediaContainerSimple mediaContainerSimple$$1, Parcel parcel$$1, int flags, IdentityCollection parcelContext$$9) {
        // -1 marks an instance not yet written in this context; any other key is written alone as
        // a reference to the earlier copy.
        int identity$$3 = parcelContext$$9 .getKey(mediaContainerSimple$$1);
        if (identity$$3 != -1) {
            parcel$$1 .writeInt(identity$$3);
        } else {
            identity$$3 = parcelContext$$9 .put(mediaContainerSimple$$1);
            parcel$$1 .writeInt(identity$$3);
            // A null list is written as size -1 so read can restore null rather than an empty
            // list; e.g. two headers write 2 followed by two MediaSimple records, and an empty
            // list writes 0 with no records.
            if (mediaContainerSimple$$1 .headers == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(mediaContainerSimple$$1 .headers.size());
                for (MediaSimple mediaSimple$$1 : mediaContainerSimple$$1 .headers) {
                    MediaSimple$$Parcelable.write(mediaSimple$$1, parcel$$1, flags, parcelContext$$9);
                }
            }
            // After the list come image, thumb, header, audio, video, the exact order read assigns
            // them; a change to one method's order must be mirrored in the other.
            MediaSimple$$Parcelable.write(mediaContainerSimple$$1 .image, parcel$$1, flags, parcelContext$$9);
            MediaSimple$$Parcelable.write(mediaContainerSimple$$1 .thumb, parcel$$1, flags, parcelContext$$9);
            MediaSimple$$Parcelable.write(mediaContainerSimple$$1 .header, parcel$$1, flags, parcelContext$$9);
            MediaSimple$$Parcelable.write(mediaContainerSimple$$1 .audio, parcel$$1, flags, parcelContext$$9);
            MediaSimple$$Parcelable.write(mediaContainerSimple$$1 .video, parcel$$1, flags, parcelContext$$9);
        }
    }

    public static MediaContainerSimple read(Parcel parcel$$2, IdentityCollection parcelContext$$10) {
        MediaContainerSimple mediaContainerSimple$$3;
        int identity$$4 = parcel$$2 .readInt();
        if (parcelContext$$10 .containsKey(identity$$4)) {
            // The identity is present but only reserved, meaning the parcel points back to an
            // instance still being read; deserialization cannot continue.
            if (parcelContext$$10 .isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            mediaContainerSimple$$3 = ((MediaContainerSimple) parcelContext$$10 .get(identity$$4));
        } else {
            // Registering the blank instance under a reservation before reading any field, and
            // under its identity only after all six are read, keeps the identity entry pointing at
            // a fully read object.
            int reservation$$4 = parcelContext$$10 .reserve();
            mediaContainerSimple$$3 = new MediaContainerSimple();
            parcelContext$$10 .put(reservation$$4, mediaContainerSimple$$3);
            int size$$9 = parcel$$2 .readInt();
            List<MediaSimple> list$$17;
            // Any negative count restores null; zero gives an empty ArrayList.
            if (size$$9 < 0) {
                list$$17 = null;
            } else {
                // Presized to the read count, then filled with exactly that many MediaSimple
                // reads, keeping the parcel position aligned for the single fields that follow.
                list$$17 = new ArrayList<MediaSimple>(size$$9);
                for (int i$$11 = 0; i$$11 < size$$9; i$$11 ++) {
                    list$$17 .add(MediaSimple$$Parcelable.read(parcel$$2, parcelContext$$10));
                }
            }
            mediaContainerSimple$$3 .headers = list$$17;
            mediaContainerSimple$$3 .image = MediaSimple$$Parcelable.read(parcel$$2, parcelContext$$10);
            mediaContainerSimple$$3 .thumb = MediaSimple$$Parcelable.read(parcel$$2, parcelContext$$10);
            mediaContainerSimple$$3 .header = MediaSimple$$Parcelable.read(parcel$$2, parcelContext$$10);
            mediaContainerSimple$$3 .audio = MediaSimple$$Parcelable.read(parcel$$2, parcelContext$$10);
            mediaContainerSimple$$3 .video = MediaSimple$$Parcelable.read(parcel$$2, parcelContext$$10);
            parcelContext$$10 .put(identity$$4, mediaContainerSimple$$3);
        }
        return mediaContainerSimple$$3;
    }

    public MediaContainerSimple getParcel() {
        return  mediaContainerSimple$$0;
    }

}
