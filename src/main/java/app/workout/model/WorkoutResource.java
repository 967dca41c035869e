package app.workout.model;

import java.util.Date;

public class WorkoutResource {

    @ob.c_2("id")
    public String id;

    @ob.c_2("type")
    public String type;

    @ob.c_2("attributes")
    public WorkoutAttributes attributes;

    /**
     * With null attributes, the boxed and text getters return null while the float getters return
     * 0f. Callers check for null or zero accordingly.
     */
    public Integer getCalories() {
        return attributes == null ? null : attributes.getCalories();
    }

    public Integer getDistance() {
        return attributes == null ? null : attributes.getDistance();
    }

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
