/*
 * Carries a Routine across an Android Parcel through Parceler. write and read must keep one field
 * order, because the parcel holds no field names. Both media containers go through
 * MediaContainerRoutine$$Parcelable with the same IdentityCollection. So when media and
 * notification_media are the same instance, the second one is written as its identity only and is
 * read back as that one object. CREATOR and writeToParcel each open a fresh context, so identities
 * count from the same start on both sides.
 */
package de.lorletec.api.modelnoproguard.routine;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.media.MediaContainerRoutine$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for Routine. Writes an identity int, then id, title, desc, short_desc, media,
 * notification_media, reminder, reminder_interval, reminder_title, reminder_text and
 * routine_category; read mirrors it. The transient isReminder and listThumb are not written.
 */
public class Routine$$Parcelable
        implements Parcelable, ParcelWrapper<Routine>
{

    /**
     * The wrapped routine, which getParcel returns.
     */
    private Routine routine;

    public final static Creator<Routine$$Parcelable> CREATOR = new Creator<Routine$$Parcelable>() {

        public Routine$$Parcelable createFromParcel(Parcel parcel) {
            return new Routine$$Parcelable(Routine$$Parcelable.read(parcel, new IdentityCollection()));
        }

        // Parcelable needs this array form; its entries are null until they are filled.
        public Routine$$Parcelable[] newArray(int size) {
            return new Routine$$Parcelable[size];
        }
    };

    public Routine$$Parcelable(Routine routine) {
        this.routine = routine;
    }

    /**
     * The payload holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Routine$$Parcelable.write(routine, parcel, flags, new IdentityCollection());
    }

    public static void write(Routine routine, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // An instance that was already written (null included) is written as its identity only
        int identity = parcelContext.getKey(routine);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns the next identity, which read reserves at the same point in the stream.
        parcel.writeInt(parcelContext.put(routine));
        parcel.writeString(routine.id);
        parcel.writeString(routine.title);
        parcel.writeString(routine.desc);
        parcel.writeString(routine.short_desc);
        // The nested containers share the context, so their identities interleave with the
        // routine's. Moving either call would shift every later read.
        MediaContainerRoutine$$Parcelable.write(routine.media, parcel, flags, parcelContext);
        MediaContainerRoutine$$Parcelable.write(routine.notification_media, parcel, flags, parcelContext);
        // The boolean travels as 1 or 0, and read takes only 1 as true.
        parcel.writeInt(routine.reminder ? 1 : 0);
        parcel.writeString(routine.reminder_interval);
        parcel.writeString(routine.reminder_title);
        parcel.writeString(routine.reminder_text);
        parcel.writeString(routine.routine_category);
    }

    public static Routine read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        // A known identity refers to an instance read before, unless it is still being built
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Routine) parcelContext.get(identity));
        }
        // A bare Routine takes the reserved slot before its fields are read, so a nested reference
        // back to it is caught as a loop by the check above.
        int reservedIdentity = parcelContext.reserve();
        Routine routine = new Routine();
        parcelContext.put(reservedIdentity, routine);
        routine.id = parcel.readString();
        routine.title = parcel.readString();
        routine.desc = parcel.readString();
        routine.short_desc = parcel.readString();
        routine.media = MediaContainerRoutine$$Parcelable.read(parcel, parcelContext);
        routine.notification_media = MediaContainerRoutine$$Parcelable.read(parcel, parcelContext);
        routine.reminder = parcel.readInt() == 1;
        routine.reminder_interval = parcel.readString();
        routine.reminder_title = parcel.readString();
        routine.reminder_text = parcel.readString();
        routine.routine_category = parcel.readString();
        // Puts the finished routine under the identity read first, so later references in the same
        // parcel resolve to it.
        parcelContext.put(identity, routine);
        return routine;
    }

    /**
     * Returns the routine, either read from the parcel or as given to the constructor.
     */
    public Routine getParcel() {
        return routine;
    }
}
