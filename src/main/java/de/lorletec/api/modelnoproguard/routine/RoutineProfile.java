package de.lorletec.api.modelnoproguard.routine;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A member's run through a routine category: when it started, how far it got (in percent), its
 * schedule of routines and whether it is active.
 */
@Parcel
public class RoutineProfile {

    @SerializedName("_id")
    public String id;

    @SerializedName("created")
    public Date created;

    @SerializedName("progress")
    public float progress;

    /**
     * The id of the routine category.
     */
    @SerializedName("routine_category")
    public String routine_category;

    @SerializedName("category")
    public RoutineCategory category;

    @SerializedName("schedule")
    public List<RoutineSchedule> schedule;

    /**
     * "active" or "inactive".
     */
    @SerializedName("status")
    public String status;

    public RoutineCategory getCategory() {
        return category;
    }

    public boolean isActive() {
        return "active".equals(status);
    }
}
