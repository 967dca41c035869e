package de.lorletec.core.model;

import de.mcshape.R;

import app.ui.EmptyUtils;

/**
 * What a posted training is: a whole workout (with a duration) or a single exercise. The server
 * value (sub_type and workout_data.type) is the constant name.
 */
public enum TrainingGoalEnum {

    workout(R.string.workout),

    exercise(R.string.exercise);

    public int title;

    TrainingGoalEnum(int title) {
        this.title = title;
    }

    /**
     * The goal with the given server value; null for an empty or unknown value.
     */
    public static TrainingGoalEnum getByValue(String value) {
        if (EmptyUtils.isEmpty(value)) return null;
        for (TrainingGoalEnum a : values()) {
            if (a.name().equals(value)) {
                return a;
            }
        }
        return null;
    }
}
