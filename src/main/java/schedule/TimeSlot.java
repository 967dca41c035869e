package schedule;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.EmptyUtils;

/**
 * Opening hours: as the API sends them, one slot from start to stop (e.g. "08:00" to "12:00");
 * made by {@link #create}, one day with its slots, whose text is "08:00 - 12:00, 14:00 - 20:00".
 */
public class TimeSlot implements Parcelable {
    public String start;
    public String stop;

    /** for a day: its number (1 Monday ... 7 Sunday, 8 holidays) and name (a string resource) */
    public int dayIndex;
    public int dayNameRes;
    /** the day's name (a string resource), as the lists show it */
    public int day;
    /** for a day: its slots that have both start and stop */
    public TimeSlot[] slots;

    public TimeSlot() {
    }

    public TimeSlot(String start, String stop) {
        this.start = start;
        this.stop = stop;
    }

    /**
     * The day of the given number and name with its complete slots; null when it has none.
     */
    public static TimeSlot create(int dayIndex, TimeSlot[] slots, int dayNameRes) {
        if (slots == null) {
            return null;
        }
        int complete = 0;
        for (TimeSlot s : slots) {
            if (s != null && s.isComplete()) complete++;
        }
        if (complete == 0) {
            return null;
        }
        TimeSlot day = new TimeSlot();
        day.dayIndex = dayIndex;
        day.dayNameRes = dayNameRes;
        day.day = dayNameRes;
        day.slots = new TimeSlot[complete];
        int i = 0;
        for (TimeSlot s : slots) {
            if (s != null && s.isComplete()) day.slots[i++] = s;
        }
        return day;
    }

    public String getStart() {
        return start;
    }

    public String getStop() {
        return stop;
    }

    public boolean isComplete() {
        return !EmptyUtils.isEmpty(start) && !EmptyUtils.isEmpty(stop);
    }

    /**
     * "08:00 - 12:00" for a slot, the slots joined by ", " for a day.
     */
    @Override
    public String toString() {
        if (slots == null) {
            return (start == null ? "" : start) + " - " + (stop == null ? "" : stop);
        }
        StringBuilder sb = new StringBuilder();
        for (TimeSlot s : slots) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(s);
        }
        return sb.toString();
    }

    protected TimeSlot(Parcel in) {
        start = in.readString();
        stop = in.readString();
        dayIndex = in.readInt();
        dayNameRes = in.readInt();
        day = in.readInt();
        slots = in.createTypedArray(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // the order must match the Parcel constructor
        dest.writeString(start);
        dest.writeString(stop);
        dest.writeInt(dayIndex);
        dest.writeInt(dayNameRes);
        dest.writeInt(day);
        dest.writeTypedArray(slots, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimeSlot> CREATOR = new Creator<TimeSlot>() {
        @Override
        public TimeSlot createFromParcel(Parcel source) {
            return new TimeSlot(source);
        }

        @Override
        public TimeSlot[] newArray(int size) {
            return new TimeSlot[size];
        }
    };
}
