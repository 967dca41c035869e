/*
 * Gson-mapped workout attributes with unit-converting getters that WorkoutResource delegates to.
 */
package app.workout.model;

import java.util.Date;

public class WorkoutAttributes {

    @com.google.gson.annotations.SerializedName("distance")
    public int distance;

    @com.google.gson.annotations.SerializedName("calories")
    public int calories;

    @com.google.gson.annotations.SerializedName("duration")
    public int duration;

    @com.google.gson.annotations.SerializedName("sport_type")
    public String sport_type;

    @com.google.gson.annotations.SerializedName("end_time")
    public long end_time;

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Float division keeps the fraction: 5250 becomes 5.25.
     */
    public float getDistanceKm() {
        return ((float)distance / 1000f);
    }

    /**
     * Dividing by 60000 turns milliseconds into minutes: 1,800,000 gives 30.0.
     */
    public float getDurationMinutes() {
        return ((float) duration / (60000f));
    }

    /**
     * Returns the raw duration number as text, with no unit conversion.
     */
    public String getDurationText() {
        return String.valueOf(duration);
    }

    /**
     * end_time is treated as epoch milliseconds.
     */
    public Date getEndTime() {
        return new Date(end_time);
    }

    public String getSportType() {
        return sport_type;
    }
}
