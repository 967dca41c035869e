/*
 * Holds an optional start and end Date, filled by Gson from the "start" and "end" JSON keys, and
 * copies them through an Android Parcel as two longs in a fixed order. News.getDates reads it to
 * build a single date entry when no explicit event list exists.
 */
package de.lorletec.core.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * EventDateInterval object for News class
 */
public class EventDateInterval implements Parcelable {
    @SerializedName("start")
    private Date start;
    @SerializedName("end")
    private Date end;

    public EventDateInterval() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getEnd() {
        return end;
    }

    public Date getStart() {
        return start;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each date is written as epoch milliseconds, with -1 standing for null; the Parcel
        // constructor reads start first, then end, so this order must not change.
        dest.writeLong(this.start != null ? this.start.getTime() : -1);
        dest.writeLong(this.end != null ? this.end.getTime() : -1);
    }

    protected EventDateInterval(Parcel in) {
        long date = in.readLong();
        this.start = date == -1 ? null : new Date(date);
        long end = in.readLong();
        this.end = end == -1 ? null : new Date(end);
    }

    public static final Creator<EventDateInterval> CREATOR = new Creator<EventDateInterval>() {
        @Override
        public EventDateInterval createFromParcel(Parcel source) {
            return new EventDateInterval(source);
        }

        @Override
        public EventDateInterval[] newArray(int size) {
            return new EventDateInterval[size];
        }
    };
}
