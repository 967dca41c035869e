package de.lorletec.api.modelnoproguard.activity;

import ob.c_2;

public class WorkoutMetrics {


    @c_2("activity")
    public String activity;

    @c_2("calories")
    public Float calories;

    @c_2("category")
    public String category;

    @c_2("distance")
    public Float distance;

    @c_2("heartbeat")
    public Float heartbeat;

    @c_2("pace")
    public Float pace;

    @c_2("speed")
    public Float speed;

    @c_2("steps")
    public Float steps;

    @c_2("type")
    public String type;

    @c_2("level")
    public String level;

    @c_2("muscle")
    public String muscle;

    @c_2("sport_type")
    public String sport_type;

    @c_2("workout_type")
    public String workout_type;

    /**
     * The plain getters return 0 for an absent metric, so absent and zero look the same to
     * callers.
     */
    public float getCalories() {
        if (calories == null) {
            return 0;
        }
        return calories;
    }

    /**
     * Unlike getCalories, this treats 0 as absent and returns null for both.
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
     * Returns null for absent or zero steps. Otherwise it rounds to the nearest whole number, so
     * 1234.6 gives "1235" and 2.5 gives "3".
     */
    public String getStepsString() {
        if (steps == null || steps == 0f) {
            return null;
        }
        return String.valueOf(Math.round(steps));
    }


}
