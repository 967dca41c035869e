package de.lorletec.api.modelnoproguard.courses;

import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.api.modelnoproguard.profile.SimpleProfile;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One weekly slot of a course's hours schedule: start and stop time ("HH:mm"), place, media and
 * instructor, the dates it is cancelled on, and a replacement instructor for one date.
 */
public class Schedule {

    @SerializedName("start") public String start;
    @SerializedName("stop") public String stop;
    @SerializedName("location") public String location;
    @SerializedName("media") public MediaSimple media;
    @SerializedName("replacement_date") public Date replacement_date;
    @SerializedName("cancellation_dates") public List<Date> cancellation_dates;
    @SerializedName("instructor_profile") public SimpleProfile instructor_profile;
    @SerializedName("replacement_instructor") public SimpleProfile replacement_instructor;
}
