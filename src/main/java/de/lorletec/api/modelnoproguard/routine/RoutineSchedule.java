package de.lorletec.api.modelnoproguard.routine;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One day of a member's routine schedule: which routine (its id), on which day of the category
 * and at what date, and whether the member marked it done. routineModel is the routine itself,
 * linked in by the list that shows the schedule.
 */
@Parcel
public class RoutineSchedule {

    @SerializedName("routine")
    public String routine;

    @SerializedName("day")
    public int day;

    @SerializedName("date")
    public Date date;

    @SerializedName("is_done")
    public boolean is_done;

    public transient Routine routineModel;

    public RoutineSchedule() {
    }
}
