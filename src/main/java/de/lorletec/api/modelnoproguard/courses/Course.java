package de.lorletec.api.modelnoproguard.courses;

import de.lorletec.api.modelnoproguard.base.BaseTitleMediaModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.Transient;

/**
 * A course of a studio: title, description, media and counts, its weekly slots and the dates it
 * is held on besides. A course handed on in a parcel (as a reference target) carries no slots.
 */
@Parcel
public class Course extends BaseTitleMediaModel {

    @SerializedName("poi_id") public String poi_id;

    @Transient
    @SerializedName("hours_schedule") public HoursSchedule hours_schedule;

    @Transient
    @SerializedName("holiday_schedule") public List<ScheduleHoliday> holiday_schedule;

    public HoursSchedule getSchedule() {
        return hours_schedule;
    }
}
