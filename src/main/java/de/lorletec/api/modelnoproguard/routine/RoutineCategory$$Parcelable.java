/*
 * Carries a RoutineCategory across an Android Parcel through Parceler. write emits an identity
 * int, then duration, sub_title, id, media, title and desc. read takes them back in exactly that
 * order, since the parcel holds no field names. The media container goes through
 * MediaContainerRoutine$$Parcelable and shares the same IdentityCollection. A category already
 * written in the same context appears as its identity only and reads back as the same instance.
 */
package de.lorletec.api.modelnoproguard.routine;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.media.MediaContainerRoutine$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RoutineCategory$$Parcelable
        implements Parcelable, ParcelWrapper<RoutineCategory>
{

    /**
     * The wrapped category, which getParcel returns.
     */
    private RoutineCategory routineCategory;

    public final static Creator<RoutineCategory$$Parcelable> CREATOR = new Creator<RoutineCategory$$Parcelable>() {

        // Each top-level read starts a fresh context, matching the fresh one that writeToParcel
        // uses.
        public RoutineCategory$$Parcelable createFromParcel(Parcel parcel) {
            return new RoutineCategory$$Parcelable(RoutineCategory$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public RoutineCategory$$Parcelable[] newArray(int size) {
            return new RoutineCategory$$Parcelable[size];
        }
    };

    public RoutineCategory$$Parcelable(RoutineCategory routineCategory) {
        this.routineCategory = routineCategory;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        RoutineCategory$$Parcelable.write(routineCategory, parcel, flags, new IdentityCollection());
    }

    public static void write(RoutineCategory routineCategory, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // Any key other than -1 means this instance was written earlier in the context, so only
        // that key is emitted.
        int identity = parcelContext.getKey(routineCategory);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(parcelContext.put(routineCategory));
        // duration is an int and is always written, zero included. It comes first, so read must
        // take it before the strings.
        parcel.writeInt(routineCategory.duration);
        parcel.writeString(routineCategory.sub_title);
        parcel.writeString(routineCategory.id);
        MediaContainerRoutine$$Parcelable.write(routineCategory.media, parcel, flags, parcelContext);
        parcel.writeString(routineCategory.title);
        parcel.writeString(routineCategory.desc);
    }

    public static RoutineCategory read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        if (parcelContext.containsKey(identity)) {
            // An identity that is still reserved is a category whose fields are mid-read.
            // Returning it would hand out a half-built object, so reading stops here.
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RoutineCategory) parcelContext.get(identity));
        }
        // Reserving and filling the slot before the fields are read lets a nested media reference
        // back to this category hit the loop check.
        int reservedIdentity = parcelContext.reserve();
        RoutineCategory routineCategory = new RoutineCategory();
        parcelContext.put(reservedIdentity, routineCategory);
        routineCategory.duration = parcel.readInt();
        routineCategory.sub_title = parcel.readString();
        routineCategory.id = parcel.readString();
        routineCategory.media = MediaContainerRoutine$$Parcelable.read(parcel, parcelContext);
        routineCategory.title = parcel.readString();
        routineCategory.desc = parcel.readString();
        // Registers the completed category under the identity taken from the parcel, so later
        // references in this parcel resolve to it.
        parcelContext.put(identity, routineCategory);
        return routineCategory;
    }

    public RoutineCategory getParcel() {
        return routineCategory;
    }
}
