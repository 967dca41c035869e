/*
 * Records which workout metrics (distance, duration, pace, calories) to carry over, either mapped
 * by Gson or loaded from SharedPreferences; both value constructors force start_time and
 * sport_type on.
 */
package app.workout.model;

import android.content.SharedPreferences;

public class MetricFilter {

    @com.google.gson.annotations.SerializedName("distance")
    public boolean distance;

    @com.google.gson.annotations.SerializedName("duration")
    public boolean duration;

    @com.google.gson.annotations.SerializedName("pace")
    public boolean pace;

    @com.google.gson.annotations.SerializedName("calories")
    public boolean calories;

    @com.google.gson.annotations.SerializedName("start_time")
    public boolean start_time;

    @com.google.gson.annotations.SerializedName("sport_type")
    public boolean sport_type;

    /**
     * transient, so Gson neither writes nor reads it.
     */
    public transient boolean changed;

    public MetricFilter() {
    }

    /**
     * The argument order is duration before distance, unlike the field declaration order.
     */
    public MetricFilter(boolean duration, boolean distance, boolean pace, boolean calories) {
        this.distance = distance;
        this.duration = duration;
        this.pace = pace;
        this.calories = calories;
        start_time = true;
        sport_type = true;
    }

    /**
     * keys are read as duration, distance, pace, calories, in that order, and must hold at least
     * four entries; a preference that is absent reads as false.
     */
    public MetricFilter(SharedPreferences prefs, String... keys) {
        duration = prefs.getBoolean(keys[0], false);
        distance = prefs.getBoolean(keys[1], false);
        pace = prefs.getBoolean(keys[2], false);
        calories = prefs.getBoolean(keys[3], false);
        start_time = true;
        sport_type = true;
    }

    public boolean hasMetrics() {
        return distance || duration || pace || calories;
    }

    /**
     * Exact negation of hasMetrics.
     */
    public boolean hasNoMetrics() {
        return !distance && !duration && !pace && !calories;
    }
}
