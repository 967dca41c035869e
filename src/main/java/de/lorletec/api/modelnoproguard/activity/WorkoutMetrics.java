/*
 * Holds one workout's metrics as Gson maps them, with nullable numbers and accessors that
 * substitute 0 or null for missing values.
 */
package de.lorletec.api.modelnoproguard.activity;

import com.google.gson.annotations.SerializedName;

public class WorkoutMetrics {


    @SerializedName("activity")
    public String activity;

    @SerializedName("calories")
    public Float calories;

    @SerializedName("category")
    public String category;

    @SerializedName("distance")
    public Float distance;

    @SerializedName("heartbeat")
    public Float heartbeat;

    @SerializedName("pace")
    public Float pace;

    @SerializedName("speed")
    public Float speed;

    @SerializedName("steps")
    public Float steps;

    @SerializedName("type")
    public String type;

    @SerializedName("level")
    public String level;

    @SerializedName("muscle")
    public String muscle;

    @SerializedName("sport_type")
    public String sport_type;

    @SerializedName("workout_type")
    public String workout_type;

    /**
     * This getter and the plain getters below unbox their field and give 0 when it is null, so
     * absent and zero look alike to callers.
     */
    public float getCalories() {
        if (calories == null) {
            return 0;
        }
        return calories;
    }

    /**
     * Returns null both for a missing value and for exactly 0, so zero calories read the same as
     * absent.
     */
    public Float getCaloriesOrNull() {
        if (calories == null || calories == 0f) {
            return null;
        }
        return calories;
    }

    public float getDistance() {
        if (distance == null) {
            return 0;
        }
        return distance;
    }

    public float getHeartbeat() {
        if (heartbeat == null) {
            return 0;
        }
        return heartbeat;
    }

    public float getPace() {
        if (pace == null) {
            return 0;
        }
        return pace;
    }

    public float getSpeed() {
        if (speed == null) {
            return 0;
        }
        return speed;
    }

    public float getSteps() {
        if (steps == null) {
            return 0;
        }
        return steps;
    }

    /**
     * Rounds half up and returns the whole number as text, e.g. 1234.5 gives "1235"; null or
     * exactly 0 gives null, while 0.3 still gives "0".
     */
    public String getStepsString() {
        if (steps == null || steps == 0f) {
            return null;
        }
        return String.valueOf(Math.round(steps));
    }


}
