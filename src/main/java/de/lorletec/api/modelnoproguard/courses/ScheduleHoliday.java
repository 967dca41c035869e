package de.lorletec.api.modelnoproguard.courses;

import de.lorletec.api.modelnoproguard.profile.SimpleProfile;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * A course held on one date (holiday schedule): the date, start and stop time, place and
 * instructor.
 */
public class ScheduleHoliday {

    @SerializedName("date") public Date date;
    @SerializedName("start") public String start;
    @SerializedName("stop") public String stop;
    @SerializedName("location") public String location;
    @SerializedName("instructor") public SimpleProfile instructor;
}
