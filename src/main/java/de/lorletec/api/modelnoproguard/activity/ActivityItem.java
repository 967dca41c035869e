package de.lorletec.api.modelnoproguard.activity;

import java.util.Date;

import ob.c_2;

public class ActivityItem {

    @c_2("created")
    public Date created;

    @c_2("exclude_from_timeline")
    public Boolean exclude_from_timeline;

    @c_2("show_target")
    public ShowTargetObject show_target;

    public ActivityItem() {}

    /**
     * Stores the inverse flag. Passing true for includeInTimeline sets exclude_from_timeline to
     * false.
     */
    public ActivityItem(Date date, boolean includeInTimeline, ShowTargetObject showTargetObject) {
        this.created = date;
        this.exclude_from_timeline =!includeInTimeline;
        this.show_target = showTargetObject;
    }
}
