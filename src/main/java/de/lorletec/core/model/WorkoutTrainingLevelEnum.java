package de.lorletec.core.model;

import android.content.Context;

import de.lorletec.api.model.TitleValue;
import de.mcshape.R;

import app.ui.EmptyUtils;

/**
 * The level of a workout and the training level of a profile. The server values are the constant
 * names; only the levels marked available are offered for choice.
 */
public enum WorkoutTrainingLevelEnum implements TitleValue {

    starter(R.string.workout_level_starter, true),

    intermediate(R.string.workout_level_intermediate, true),

    advanced(R.string.workout_level_advanced, true),

    professional(R.string.workout_level_professional, true);

    public int title;
    public boolean available;

    WorkoutTrainingLevelEnum(int title, boolean available) {
        this.title = title;
        this.available = available;
    }

    /**
     * The level with the given server value; null for an empty or unknown value.
     */
    public static WorkoutTrainingLevelEnum getByValue(String value) {
        if (EmptyUtils.isEmpty(value)) return null;
        for (WorkoutTrainingLevelEnum a : values()) {
            if (a.name().equals(value)) {
                return a;
            }
        }
        return null;
    }

    /**
     * The server value of the level at the given position among the available ones (the order
     * the choices are offered in); null outside.
     */
    public static String getValueByOrdinal(int position) {
        int i = 0;
        for (WorkoutTrainingLevelEnum a : values()) {
            if (!a.available) continue;
            if (i == position) return a.name();
            i++;
        }
        return null;
    }

    /**
     * -1 means no selection and gives "-"; a resource id that matches no level gives "".
     */
    public static String getValueByTitle(int titleResId) {
        if (titleResId == -1) return "-";
        for (WorkoutTrainingLevelEnum a : values()) {
            if (a.title == titleResId) {
                return a.name();
            }
        }
        return "";
    }

    /**
     * Empty input gives ""; an unknown value is shown as it is.
     */
    public static String getTitle(Context context, String value) {
        if (EmptyUtils.isEmpty(value)) {
            return "";
        }
        WorkoutTrainingLevelEnum a = getByValue(value);
        return a == null ? value : a.getTitle(context);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(title);
    }

    @Override
    public int getValue() { return this.title; }
}
