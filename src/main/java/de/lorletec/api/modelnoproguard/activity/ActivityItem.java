/*
 * Holds one activity entry as Gson maps it from JSON: a creation date, a flag excluding it from
 * the timeline, and a ShowTargetObject.
 */
package de.lorletec.api.modelnoproguard.activity;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class ActivityItem {

    @SerializedName("created")
    public Date created;

    @SerializedName("exclude_from_timeline")
    public Boolean exclude_from_timeline;

    @SerializedName("show_target")
    public ShowTargetObject show_target;

    public ActivityItem() {}

    public ActivityItem(Date date, boolean includeInTimeline, ShowTargetObject showTargetObject) {
        this.created = date;
        // The flag is stored inverted, so includeInTimeline true gives exclude_from_timeline
        // false.
        this.exclude_from_timeline =!includeInTimeline;
        this.show_target = showTargetObject;
    }
}
