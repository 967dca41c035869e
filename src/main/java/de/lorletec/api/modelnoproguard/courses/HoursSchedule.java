package de.lorletec.api.modelnoproguard.courses;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.ui.EmptyUtils;

/**
 * The weekly slots of a course (or an event), by weekday.
 */
public class HoursSchedule {

    @SerializedName("monday") public List<Schedule> monday;
    @SerializedName("tuesday") public List<Schedule> tuesday;
    @SerializedName("wednesday") public List<Schedule> wednesday;
    @SerializedName("thursday") public List<Schedule> thursday;
    @SerializedName("friday") public List<Schedule> friday;
    @SerializedName("saturday") public List<Schedule> saturday;
    @SerializedName("sunday") public List<Schedule> sunday;

    /**
     * The slots of a weekday, 0 Monday ... 6 Sunday; null when the day has none.
     */
    public List<Schedule> getDay(int day) {
        switch (day) {
            case 0: return monday;
            case 1: return tuesday;
            case 2: return wednesday;
            case 3: return thursday;
            case 4: return friday;
            case 5: return saturday;
            default: return sunday;
        }
    }

    /** True when no weekday has a slot. */
    public boolean isEmpty() {
        for (int i = 0; i < 7; i++) {
            if (!EmptyUtils.isEmpty(getDay(i))) {
                return false;
            }
        }
        return true;
    }
}
