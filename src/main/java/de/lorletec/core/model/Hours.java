/*
 * Holds opening hours as one TimeSlot array per weekday plus one for holidays, and turns them into
 * three forms: an emptiness check, a multi-line readable text, and a nine-entry list indexed by
 * day number. getHoursString walks Monday to Sunday and then holidays through two appendWeekday
 * overloads that share one StringBuilder. Each day with at least one complete slot adds a line
 * ending in a newline, and the final newline is cut off at the end. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package de.lorletec.core.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.mcshape.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

import schedule.TimeSlot;

import app.ui.EmptyUtils;

public class Hours extends BaseModel {

    /**
     * Each day array may be null; isEmpty treats null arrays, null elements and slots with empty
     * start and stop all as no hours.
     */
    public TimeSlot[] monday;
    public TimeSlot[] tuesday;
    public TimeSlot[] wednesday;
    public TimeSlot[] thursday;
    public TimeSlot[] friday;
    public TimeSlot[] saturday;
    public TimeSlot[] sunday;
    public TimeSlot[] holiday;

    public Hours() {
    }

    /**
     * Reads the eight arrays after the BaseModel part, in the order writeToParcel writes them;
     * changing one side without the other shifts every later day.
     */
    protected Hours(Parcel parcel) {
        super(parcel);
        monday = parcel.createTypedArray(TimeSlot.CREATOR);
        tuesday = parcel.createTypedArray(TimeSlot.CREATOR);
        wednesday = parcel.createTypedArray(TimeSlot.CREATOR);
        thursday = parcel.createTypedArray(TimeSlot.CREATOR);
        friday = parcel.createTypedArray(TimeSlot.CREATOR);
        saturday = parcel.createTypedArray(TimeSlot.CREATOR);
        sunday = parcel.createTypedArray(TimeSlot.CREATOR);
        holiday = parcel.createTypedArray(TimeSlot.CREATOR);
    }

    /**
     * True only when all eight arrays, holidays included, hold no slot with a start or a stop.
     */
    public boolean isEmpty() {
        return isEmpty(monday) && isEmpty(tuesday) &&
                isEmpty(wednesday) && isEmpty(thursday) &&
                isEmpty(friday) && isEmpty(saturday) &&
                isEmpty(sunday) && isEmpty(holiday);
    }

    /**
     * A slot with only a start or only a stop already makes the day non-empty here, while
     * appendWeekday needs both; so a day with start "08:00" and an empty stop is not empty, yet
     * prints no line.
     */
    private boolean isEmpty(TimeSlot[] elements) {
        if (elements == null) {
            return true;
        }
        for (TimeSlot ts : elements) {
            if (ts != null) {
                if (!EmptyUtils.isEmpty(ts.start) || !EmptyUtils.isEmpty(ts.stop)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Weekday titles come from DateFormatSymbols in the default locale, so the Context is only
     * needed for the holiday title resource.
     */
    public String getHoursString(Context context) {
        StringBuilder sb = new StringBuilder();
        appendWeekday(sb, getMonday(), Calendar.MONDAY);
        appendWeekday(sb, getTuesday(), Calendar.TUESDAY);
        appendWeekday(sb, getWednesday(), Calendar.WEDNESDAY);
        appendWeekday(sb, getThursday(), Calendar.THURSDAY);
        appendWeekday(sb, getFriday(), Calendar.FRIDAY);
        appendWeekday(sb, getSaturday(), Calendar.SATURDAY);
        appendWeekday(sb, getSunday(), Calendar.SUNDAY);

        appendWeekday(sb, getHoliday(), context.getString(R.string.holiday_schedule));

        // Every appended day ends in '\n', so a non-empty builder ends in one here; a schedule
        // with no complete slot yields an empty string.
        if (sb.length() > 0) {
            //remove trailing line break
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * dow is a Calendar constant such as Calendar.MONDAY (2); getWeekdays returns names indexed by
     * these constants, so weekdays[2] is Monday's name. An index past the array gives an empty
     * title.
     */
    private void appendWeekday(StringBuilder sb, TimeSlot[] slots, int dow) {
        DateFormatSymbols dfs = DateFormatSymbols.getInstance();
        String[] weekdays = dfs.getWeekdays();

        String title = weekdays.length > dow ? weekdays[dow] : "";
        appendWeekday(sb, slots, title);
    }

    /**
     * The first pass decides whether the day has any slot with both start and stop; if not,
     * nothing is written, not even the title.
     */
    private void appendWeekday(StringBuilder sb, TimeSlot[] slots, String title) {
        boolean goodDay = false;
        if (slots != null) {
            for (int i = 0; i < slots.length; i++) {
                if (!EmptyUtils.isEmpty(slots[i].getStart()) && !EmptyUtils.isEmpty(slots[i].getStop())) {
                    goodDay = true;
                    break;
                }
            }
        }

        if (!goodDay) {
            //we have no good weekday
            return;
        }

        // Line format is the title, a space, then complete slots as "start - stop" joined by ", ",
        // e.g. Monday with 08:00-12:00 and 14:00-18:00 gives "Monday 08:00 - 12:00, 14:00 - 18:00"
        // plus a newline.
        sb.append(title);
        sb.append(' ');

        // Slots missing a start or a stop are skipped, but the separator rule looks at the array
        // index, not at whether a later slot prints, so a skipped last slot leaves ", " behind for
        // the cleanup below.
        for (int i = 0; i < slots.length; i++) {
            if (!EmptyUtils.isEmpty(slots[i].getStart()) && !EmptyUtils.isEmpty(slots[i].getStop())) {
                sb.append(slots[i].getStart()).append(" - ").append(slots[i].getStop());
                if (i < slots.length - 1) {
                    sb.append(", ");
                }
            }
            // The cleanup and the newline run once, at the last index, whether or not that slot
            // printed.
            if (i == slots.length - 1) {
                if (sb.charAt(sb.length() - 1) == ',') {
                    sb.replace(sb.length() - 1, sb.length() - 1, "");
                }

                // Removes the comma of a trailing ", "; the replaced range stops before the space,
                // so [08:00-12:00, empty] ends as "08:00 - 12:00 " before the newline.
                if (sb.charAt(sb.length() - 2) == ',' && sb.charAt(sb.length() - 1) == ' ') {
                    sb.replace(sb.length() - 2, sb.length() - 1, "");
                }
                sb.append('\n');
            }
        }
    }

    public TimeSlot[] getMonday() {
        return monday;
    }

    public void setMonday(TimeSlot[] monday) {
        this.monday = monday;
    }

    public TimeSlot[] getTuesday() {
        return tuesday;
    }

    public void setTuesday(TimeSlot[] tuesday) {
        this.tuesday = tuesday;
    }

    public TimeSlot[] getWednesday() {
        return wednesday;
    }

    public void setWednesday(TimeSlot[] wednesday) {
        this.wednesday = wednesday;
    }

    public TimeSlot[] getThursday() {
        return thursday;
    }

    public void setThursday(TimeSlot[] thursday) {
        this.thursday = thursday;
    }

    public TimeSlot[] getFriday() {
        return friday;
    }

    public void setFriday(TimeSlot[] friday) {
        this.friday = friday;
    }

    public TimeSlot[] getSaturday() {
        return saturday;
    }

    public void setSaturday(TimeSlot[] saturday) {
        this.saturday = saturday;
    }

    public TimeSlot[] getSunday() {
        return sunday;
    }

    public void setSunday(TimeSlot[] sunday) {
        this.sunday = sunday;
    }

    public TimeSlot[] getHoliday() {
        return holiday;
    }

    public void setHoliday(TimeSlot[] holiday) {
        this.holiday = holiday;
    }

    /**
     * Liefert eine Liste von {@link TimeSlot}. Dabei ist der 1. Eintrag null.<br>
     * - Listen Index 0: null<br>
     * - Listen Index 1: Monday<br>
     * - Listen Index 2: Tuesday<br>
     * - Listen Index 3: Wednesday<br>
     * - Listen Index 4: Thursday<br>
     * - Listen Index 5: Friday<br>
     * - Listen Index 6: Saturday<br>
     * - Listen Index 7: Sunday<br>
     * - Listen Index 8: Holiday<br>
     *
     * @return Liste in der jeder Eintrag ein Tag ist (erster Eintrag null).
     */
    public ArrayList<TimeSlot> getSchedule() {
        // The number given to TimeSlot.create equals the list position it lands at, which is why a
        // null goes first; inserting or reordering a day breaks that match for callers indexing by
        // day number.
        ArrayList<TimeSlot> list = new ArrayList<>(9);
        list.add(null);
        list.add(TimeSlot.create(1, getMonday(), R.string.mon_long));
        list.add(TimeSlot.create(2, getTuesday(), R.string.tue_long));
        list.add(TimeSlot.create(3, getWednesday(), R.string.wed_long));
        list.add(TimeSlot.create(4, getThursday(), R.string.thu_long));
        list.add(TimeSlot.create(5, getFriday(), R.string.fri_long));
        list.add(TimeSlot.create(6, getSaturday(), R.string.sat_long));
        list.add(TimeSlot.create(7, getSunday(), R.string.sun_long));
        list.add(TimeSlot.create(8, getHoliday(), R.string.hol_long));
        return list;
    }

    /**
     * Liefert die Liste der {@link TimeSlot}s oder null, falls keine vorhanden sind.
     * @return null oder Liste aller Timings
     */
    public ArrayList<TimeSlot> getScheduleNullable() {
        // Builds the same nine entries as getSchedule before checking them.
        ArrayList<TimeSlot> list = new ArrayList<>(9);
        list.add(null);
        list.add(TimeSlot.create(1, getMonday(), R.string.mon_long));
        list.add(TimeSlot.create(2, getTuesday(), R.string.tue_long));
        list.add(TimeSlot.create(3, getWednesday(), R.string.wed_long));
        list.add(TimeSlot.create(4, getThursday(), R.string.thu_long));
        list.add(TimeSlot.create(5, getFriday(), R.string.fri_long));
        list.add(TimeSlot.create(6, getSaturday(), R.string.sat_long));
        list.add(TimeSlot.create(7, getSunday(), R.string.sun_long));
        list.add(TimeSlot.create(8, getHoliday(), R.string.hol_long));

        // The null at index 0 is passed over, so the list comes back as soon as any
        // TimeSlot.create call gave a non-null result, and null only when all eight did not.
        for (TimeSlot holder : list) {
            if (holder != null) {
                //at least one have a TimeSlot
                return list;
            }
        }
        //no TimeSlot in list
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null day array is written as a length marker and read back as null by
        // createTypedArray, so missing days survive the round trip.
        dest.writeTypedArray(monday, 0);
        dest.writeTypedArray(tuesday, 0);
        dest.writeTypedArray(wednesday, 0);
        dest.writeTypedArray(thursday, 0);
        dest.writeTypedArray(friday, 0);
        dest.writeTypedArray(saturday, 0);
        dest.writeTypedArray(sunday, 0);
        dest.writeTypedArray(holiday, 0);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, which must mirror
     * writeToParcel.
     */
    public static final Creator<Hours> CREATOR = new Creator<Hours>() {

        @Override
        public Hours[] newArray(int size) {
            return new Hours[size];
        }

        @Override
        public Hours createFromParcel(Parcel source) {
            return new Hours(source);
        }
    };
}
