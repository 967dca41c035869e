/*
 * Carries an EventsFilterModel through an Android Parcel. The static write and read methods mirror
 * each other and must keep the same order: a handle, then dateStart, city, the sortMode name,
 * dateEnd, the category (delegated to Categories$$Parcelable), and isFuture preceded by a presence
 * flag. An IdentityCollection maps objects to integer handles. An object already written is sent
 * as its handle only, and on read that handle resolves back to the same instance.
 */
package de.lorletec.ui.events.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.core.db.model.Categories$$Parcelable;

import java.util.Date;

import org.parceler.ParcelerRuntimeException;

import app.sort.SortOption;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class EventsFilterModel$$Parcelable implements Parcelable, ParcelWrapper<EventsFilterModel> {

    private EventsFilterModel eventsFilterModel$$0;

    public EventsFilterModel$$Parcelable(EventsFilterModel eventsFilterModel$$2) {
        eventsFilterModel$$0 = eventsFilterModel$$2;
    }


    /**
     * Each rebuild starts a new IdentityCollection context, so handles resolve only within one parcel's object
     * tree.
     */
    public static final Creator<EventsFilterModel$$Parcelable> CREATOR = new Creator<EventsFilterModel$$Parcelable>() {

        @Override
        public EventsFilterModel$$Parcelable createFromParcel(Parcel parcel$$6) {
            return new EventsFilterModel$$Parcelable(read(parcel$$6, new IdentityCollection()));
        }

        @Override
        public EventsFilterModel$$Parcelable[] newArray(int size) {
            return new EventsFilterModel$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents flags.
        return 0;
    }



    @Override
    public void writeToParcel(Parcel parcel$$6, int flags) {
        write(eventsFilterModel$$0, parcel$$6, flags, new IdentityCollection());
    }

    public static void write(EventsFilterModel eventsFilterModel, Parcel parcel, int flags, IdentityCollection context) {
        // getKey returns -1 for an object not yet written in this context. Any other value means
        // only the handle is written.
        int parcelContextHandle$$11 = context.getKey(eventsFilterModel);
        if ( parcelContextHandle$$11 != -1 ) {
            parcel.writeInt(parcelContextHandle$$11);
        } else {
            // The new handle goes first so the reader can register the instance under it before
            // reading the fields.
            parcel.writeInt(context.put(eventsFilterModel));
            parcel.writeSerializable(eventsFilterModel.dateStart);
            parcel.writeString(eventsFilterModel.city);
            // The enum is stored by constant name, and a null sortMode as a null string. Renaming
            // a constant makes existing parcels unreadable on read.
            parcel.writeString(eventsFilterModel.sortMode == null ? null : eventsFilterModel.sortMode.name());
            parcel.writeSerializable(eventsFilterModel.dateEnd);
            // The category shares the same context, so objects referenced from both places are
            // written once and come back as one instance.
            Categories$$Parcelable.write(eventsFilterModel.category, parcel, flags, context);
            // isFuture is stored as a tri-state. Null gives the int -1, false gives 1 then 0, and
            // true gives 1 then 1.
            if (eventsFilterModel.isFuture == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(eventsFilterModel.isFuture ? 1 : 0);
            }
        }
    }

    public static EventsFilterModel read(Parcel parcel, IdentityCollection context) {
        int parcelContextHandle$$12 = parcel.readInt();
        // A known handle returns the instance already built. If that handle is only reserved, its
        // object is still being built, so resolving it would close a loop.
        if ( context.containsKey(parcelContextHandle$$12) ) {
            if ( context.isReserved(parcelContextHandle$$12) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (EventsFilterModel) context.get(parcelContextHandle$$12);
        } else {
            // The empty instance is registered before its fields are read, so a nested reference
            // back to this model, for example through the category, resolves to it.
            int token$$70 = context.reserve();
            EventsFilterModel eventsFilterModel = new EventsFilterModel();
            context.put(token$$70, eventsFilterModel);
            eventsFilterModel.dateStart = (Date) parcel.readSerializable();
            eventsFilterModel.city = parcel.readString();
            String tmpSortMode = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException for a name that no SortOption constant
            // has.
            eventsFilterModel.sortMode = tmpSortMode == null ? null : (SortOption) Enum.valueOf(SortOption.class, tmpSortMode);
            eventsFilterModel.dateEnd = (Date) parcel.readSerializable();
            eventsFilterModel.category = Categories$$Parcelable.read(parcel, context);
            int int$$1 = parcel.readInt();
            // The second int is read only when the flag is not negative, which matches the write
            // side.
            eventsFilterModel.isFuture = int$$1 < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
            // The instance is also registered under the handle from the stream, so later
            // occurrences of that handle return it.
            context.put(parcelContextHandle$$12, eventsFilterModel);
            return eventsFilterModel;
        }
    }

    @Override
    public EventsFilterModel getParcel() {
        return eventsFilterModel$$0;
    }
}
