/*
 * Maps health goals between three forms: the hyphenated server string, the enum constant and a
 * string resource id for display. @SerializedName lets Gson read and write the hyphenated strings,
 * and getValue exposes the resource id as the numeric value.
 */
package de.lorletec.core.model.healthCheck;

import android.content.Context;

import de.lorletec.api.model.TitleValue;
import de.mcshape.R;

import com.google.gson.annotations.SerializedName;

import app.ui.EmptyUtils;

/**
 * enum for health goals, valued into integer values and title to match the server values
 */
public enum HealthGoals implements TitleValue {

    @SerializedName("general-health")
    general_health(R.string.general_health, "general-health"),

    @SerializedName("weight-reduction")
    weight_reduction(R.string.weight_reduction, "weight-reduction"),

    @SerializedName("muscle-building")
    muscle_building(R.string.muscle_building, "muscle-building"),

    @SerializedName("mobility")
    mobility(R.string.mobility, "mobility"),

    @SerializedName("back")
    back(R.string.back_training, "back"),

    @SerializedName("stamina")
    stamina(R.string.stamina, "stamina"),

    @SerializedName("preventative")
    preventative(R.string.preventative, "preventative"),

    @SerializedName("toning")
    toning(R.string.toning, "toning"),

    @SerializedName("work-compensation")
    work_compensation(R.string.work_compensation, "work-compensation"),

    @SerializedName("health-exercise")
    health_exercise(R.string.health_exercise, "health-exercise"),

    @SerializedName("custom")
    custom(R.string.custom_text, "custom");


    private int titleResId;

    private String title;

    HealthGoals(int titleResId, String title) {
        this.titleResId = titleResId;
        this.title = title;
    }
    /**
     * Looks up the server string from a resource id, so R.string.mobility gives "mobility"; an
     * unknown id falls back to "custom".
     */
    public static String getTitle(int titleResId) {
        for (HealthGoals a : HealthGoals.values()) {
            if (a.titleResId == titleResId) {
                return a.getTitle();
            }
        }
        return "custom";
    }

    /**
     * Matches the server string, not the constant name, so "weight-reduction" is translated but
     * "weight_reduction" comes back unchanged; empty input gives "-".
     */
    public static String getTitle(Context context, String value) {
        if (EmptyUtils.isEmpty(value)) {
            return "-";
        }

        for (HealthGoals a : HealthGoals.values()) {
            if (a.title.equals(value)) {
                return context.getString(a.titleResId);
            }
        }
        return value;
    }

    /**
     * Also compares server strings, so "general-health" is found and "general_health" is not.
     */
    public static boolean hasItem(String item) {
        if (EmptyUtils.isEmpty(item)) return false;
        for (HealthGoals a: HealthGoals.values()) {
            if (a.getTitle().equals(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getValue() { return this.titleResId; }

    @Override
    public String getTitle(Context context) {
        return context.getString(titleResId);
    }

    public String getTitle() {
        return title;
    }
}
