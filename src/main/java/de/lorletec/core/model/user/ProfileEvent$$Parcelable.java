/*
 * Wraps a ProfileEvent so it can pass through an Android Parcel, tracking instances with
 * Parceler's IdentityCollection. On write, an event already seen in the current collection is
 * written only as its integer key; otherwise a new key is written, followed by its fields. On
 * read, a known key returns the instance already built, while a new key reserves a slot, builds
 * the event and reads its fields in the order they were written.
 */
package de.lorletec.core.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;

@SuppressWarnings("unchecked")
public class ProfileEvent$$Parcelable
    implements Parcelable, ParcelWrapper<de.lorletec.core.model.user.ProfileEvent>
{

    private de.lorletec.core.model.user.ProfileEvent profileEvent;

    public ProfileEvent$$Parcelable(de.lorletec.core.model.user.ProfileEvent event) {
        profileEvent = event;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(profileEvent, parcel, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.core.model.user.ProfileEvent event, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an event not yet written in this collection.
        int identity = identityMap .getKey(event);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // The new key is written before the fields so the reader can register the instance
            // under it.
            parcel .writeInt(identityMap .put(event));
            parcel .writeSerializable(event .event_start);
            parcel .writeSerializable(event .event_end);
            parcel .writeString(event .body_str);
            parcel .writeString(event .name);
            parcel .writeString(event .id);
            parcel .writeParcelable(event .media, flags);
        }
    }

    @Override
    public de.lorletec.core.model.user.ProfileEvent getParcel() {
        return profileEvent;
    }

    public static final Parcelable.Creator<de.lorletec.core.model.user.ProfileEvent$$Parcelable> CREATOR = new Parcelable.Creator<de.lorletec.core.model.user.ProfileEvent$$Parcelable>() {


        @Override
        public de.lorletec.core.model.user.ProfileEvent$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with a fresh collection, so keys link instances only
            // within one parcel.
            return new de.lorletec.core.model.user.ProfileEvent$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public de.lorletec.core.model.user.ProfileEvent$$Parcelable[] newArray(int size) {
            return new de.lorletec.core.model.user.ProfileEvent$$Parcelable[size];
        }
    }
    ;

    public static de.lorletec.core.model.user.ProfileEvent read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved key means that instance is still being built, and returning it would
            // loop, so reading stops with an exception.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((de.lorletec.core.model.user.ProfileEvent) identityMap .get(identity));
        }
        // Reserving a slot and registering the empty event before reading its fields lets nested
        // references to it resolve to this object.
        int reservedIdentity = identityMap .reserve();
        de.lorletec.core.model.user.ProfileEvent event = new de.lorletec.core.model.user.ProfileEvent();
        identityMap .put(reservedIdentity, event);
        // Fields are read in exactly the order write wrote them.
        event .event_start = ((java.util.Date)(parcel .readSerializable()));
        event .event_end = ((java.util.Date)(parcel .readSerializable()));
        event .body_str = parcel .readString();
        event .name = parcel .readString();
        event .id = parcel .readString();
        event .media = ((de.lorletec.core.model.media.MediaContainer)(parcel .readParcelable((de.lorletec.core.model.user.ProfileEvent$$Parcelable .class .getClassLoader()))));
        // The event is registered again under the key read from the parcel, so later references in
        // the same parcel return this instance.
        identityMap .put(identity, event);
        return event;
    }
}
