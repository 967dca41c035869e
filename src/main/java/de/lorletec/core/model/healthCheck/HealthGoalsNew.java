/*
 * Lists the newer health goals; each constant's name is its stored value, and its resource id
 * gives both the display title and the numeric value.
 */
package de.lorletec.core.model.healthCheck;

import android.content.Context;

import de.lorletec.api.model.TitleValue;
import de.mcshape.R;

import app.ui.EmptyUtils;

/**
 * Enum for the new Health Goals, values into integer values and title matches the server values
 */
public enum HealthGoalsNew implements TitleValue {

    lose_weight(R.string.lose_weight),

    strength_endurance(R.string.strength_endurance),

    maximum_strength(R.string.maximum_strength),

    muscle_building(R.string.muscle_building),

    strong_back(R.string.strong_back),

    fast_power(R.string.fast_power),

    bodyforming(R.string.bodyforming),

    booty(R.string.booty),

    explosive_force(R.string.explosive_force),

    running(R.string.running),

    soccer(R.string.soccer),

    handball(R.string.handball),

    ski(R.string.skisport),

    golf(R.string.golf);

    public int titleResId;

    HealthGoalsNew(int titleResId) {
        this.titleResId = titleResId;
    }
    /**
     * Turns a resource id back into the constant name; -1 gives "-" and any other unknown id gives
     * an empty string.
     */
    public static String getValueByTitle(int titleResId) {
        if (titleResId == -1) return "-";
        for (HealthGoalsNew a : values()) {
            if (a.titleResId == titleResId) {
                return a.name();
            }
        }
        return "";
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(titleResId);
    }

    @Override
    public int getValue() { return this.titleResId; }

    /**
     * Looks up by constant name, so "ski" gives the text of R.string.skisport; empty input gives
     * "" and an unknown name comes back unchanged.
     */
    public static String getTitle(Context context, String value) {
        if (EmptyUtils.isEmpty(value)) {
            return "";
        }

        for (HealthGoalsNew a : values()) {
            if (a.name().equals(value)) {
                return a.getTitle(context);
            }
        }
        return value;
    }

}
