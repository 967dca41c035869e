package de.lorletec.core.model;

import android.os.Parcel;

import de.lorletec.core.model.base.BaseTitleMediaModel;

/**
 * An event a member can attend and rate (a course date or a studio event) as the target of an
 * activity: its title, description and media, with the counts and rating of BaseModel.
 */
public class Event extends BaseTitleMediaModel {

    public Event() {
    }

    protected Event(Parcel in) {
        super(in);
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
