/*
 * Carries an EventsOneDayModel through an Android Parcel. write emits a context handle and then,
 * for an object not seen before, dayWeek, dayNum, day and selected, in that order. read consumes
 * them in the same order. A shared IdentityCollection lets repeated references to one model travel
 * as a single handle and come back as one instance.
 */
package de.lorletec.ui.events.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.LocalDate;
import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class EventsOneDayModel$$Parcelable implements Parcelable, ParcelWrapper<EventsOneDayModel> {

    private EventsOneDayModel eventsOneDayModel$$0;

    public EventsOneDayModel$$Parcelable(EventsOneDayModel eventsOneDayModel$$1) {
        eventsOneDayModel$$0 = eventsOneDayModel$$1;
    }


    /**
     * Each rebuild starts a new IdentityCollection context, so handles resolve only within one parcel.
     */
    public static final Creator<EventsOneDayModel$$Parcelable> CREATOR = new Creator<EventsOneDayModel$$Parcelable>() {

        @Override
        public EventsOneDayModel$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new EventsOneDayModel$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public EventsOneDayModel$$Parcelable[] newArray(int size) {
            return new EventsOneDayModel$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(eventsOneDayModel$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(EventsOneDayModel eventsOneDayModel, Parcel parcel, int flags, IdentityCollection context) {
        // -1 means this model has not been written in this context yet. Otherwise only its
        // existing handle is written.
        int parcelContextHandle$$3 = context.getKey(eventsOneDayModel);
        if ( parcelContextHandle$$3 != -1 ) {
            parcel.writeInt(parcelContextHandle$$3);
        } else {
            // The handle assigned here is written ahead of the fields so read can register the
            // instance under it.
            parcel.writeInt(context.put(eventsOneDayModel));
            parcel.writeString(eventsOneDayModel.dayWeek);
            parcel.writeString(eventsOneDayModel.dayNum);
            // The LocalDate goes through Java serialization. The "all" entry's null day is written
            // as null and reads back as null.
            parcel.writeSerializable(eventsOneDayModel.day);
            // The boolean is stored as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(eventsOneDayModel.selected ? 1 : 0);
        }
    }

    public static EventsOneDayModel read(Parcel parcel, IdentityCollection context) {
        int parcelContextHandle$$4 = parcel.readInt();
        // A handle seen earlier yields the instance already rebuilt. A reserved handle belongs to
        // an object still being built, so resolving it would form a loop.
        if ( context.containsKey(parcelContextHandle$$4) ) {
            if ( context.isReserved(parcelContextHandle$$4) ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (EventsOneDayModel) context.get(parcelContextHandle$$4);
        } else {
            // A placeholder is reserved and the new instance is registered before any fields are
            // read, which matches how the filter model is read.
            int token$$21 = context.reserve();
            EventsOneDayModel eventsOneDayModel = new EventsOneDayModel();
            context.put(token$$21, eventsOneDayModel);
            eventsOneDayModel.dayWeek = parcel.readString();
            eventsOneDayModel.dayNum = parcel.readString();
            eventsOneDayModel.day = (LocalDate) parcel.readSerializable();
            eventsOneDayModel.selected = parcel.readInt() == 1;
            // The model is then registered under the handle read from the stream so later
            // references to that handle find it.
            context.put(parcelContextHandle$$4, eventsOneDayModel);
            return eventsOneDayModel;
        }
    }

    @Override
    public EventsOneDayModel getParcel() {
        return eventsOneDayModel$$0;
    }
}
