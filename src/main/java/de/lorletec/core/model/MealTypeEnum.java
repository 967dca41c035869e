/*
 * Maps each meal type to a fixed string value and to a string resource for its display title; the
 * static helpers convert between values, constants and ordinals, matching values exactly and
 * case-sensitively.
 */
package de.lorletec.core.model;

import android.content.Context;

import de.mcshape.R;

import app.ui.EmptyUtils;

public enum MealTypeEnum {
    BREAKFAST("Breakfast", R.string.breakfast),
    LUNCH("Lunch", R.string.lunch),
    DINNER("Dinner", R.string.dinner),
    PREWORKOUT("Pre-Workout", R.string.preworkout),
    POSTWORKOUT("Post-Workout", R.string.postworkout),
    SNACK("Snack", R.string.snack),
    DESERT("Dessert", R.string.dessert),
    ;

    public String value;
    public int title;

    MealTypeEnum(String value, int title) {
        this.value = value;
        this.title = title;
    }

    public String getTitle(Context context) {
        return context.getString(title);
    }

    /**
     * Returns null both for empty input and for a value no constant carries, e.g. "lunch" in lower
     * case.
     */
    public static MealTypeEnum getByValue(String value) {
        if (EmptyUtils.isEmpty(value)) {
            //on empty value, we have no match here
            return null;
        }
        for (MealTypeEnum type : MealTypeEnum.values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }

    //returns default breakfast if none matched
    public static int getOrdinalByValue(String value) {
        // Falling back to 0 means BREAKFAST only while it stays the first constant, since ordinals
        // follow declaration order.
        if (EmptyUtils.isEmpty(value)) {
            return 0;
        }
        for (MealTypeEnum type : MealTypeEnum.values()) {
            if (type.value.equals(value)) {
                return type.ordinal();
            }
        }
        return 0;
    }

    /**
     * Inverse of getOrdinalByValue; an ordinal outside 0 to 6, such as 7 or -1, gives null.
     */
    public static String getValueByOrdinal(int ordinal) {
        for (MealTypeEnum type : MealTypeEnum.values()) {
            if (type.ordinal() == ordinal) {
                return type.value;
            }
        }
        return null;
    }
}
