/*
 * Gson-mapped workout item whose getters delegate to its attributes and return null or 0 when the
 * attributes block is missing.
 */
package app.workout.model;

import java.util.Date;

public class WorkoutResource {

    @com.google.gson.annotations.SerializedName("id")
    public String id;

    @com.google.gson.annotations.SerializedName("type")
    public String type;

    @com.google.gson.annotations.SerializedName("attributes")
    public WorkoutAttributes attributes;

    /**
     * The boxed Integer lets callers tell missing attributes (null) apart from a real zero.
     */
    public Integer getCalories() {
        return attributes == null ? null : attributes.getCalories();
    }

    public Integer getDistance() {
        return attributes == null ? null : attributes.getDistance();
    }

    /**
     * Returns 0f when attributes are missing, which TimelineEntry reads as no distance, so it
     * skips pace.
     */
    public float getDistanceKm() {
        return attributes == null ? 0f :attributes.getDistanceKm();
    }

    public float getDurationMinutes() {
        return attributes == null ? 0f : attributes.getDurationMinutes();
    }

    public String getDurationText() {
        return attributes == null ? null : attributes.getDurationText();
    }

    public Date getEndTime() {
        return attributes == null ? null : attributes.getEndTime();
    }

    public String getSportType() {
        return attributes == null ? null : attributes.getSportType();
    }
}
