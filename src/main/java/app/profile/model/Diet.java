/*
 * Diet options serialized by Gson under their lowercase names, each with a string resource id for
 * its title. The static helpers convert between the stored string, the ordinal and the title.
 */
package app.profile.model;

import android.content.Context;

import de.lorletec.api.model.TitleValue;

import app.api.ErrorCodes;
import app.ui.EmptyUtils;

import com.google.gson.annotations.SerializedName;

public enum Diet implements TitleValue {
    @SerializedName("varied")
    varied("varied", ErrorCodes.DIET_VARIED),
    @SerializedName("vegetarian")
    vegetarian("vegetarian", ErrorCodes.DIET_VEGETARIAN),
    @SerializedName("vegan")
    vegan("vegan", ErrorCodes.DIET_VEGAN),
    @SerializedName("paleo")
    paleo("paleo", ErrorCodes.DIET_PALEO),
    @SerializedName("low_carb")
    low_carb("low_carb", ErrorCodes.DIET_LOW_CARB),
    @SerializedName("raw_food")
    raw_food("raw_food", ErrorCodes.DIET_RAW_FOOD),
    ;

    public String value;
    public int titleResId;

    /**
     * Returns null for empty or unknown values; matching is case-sensitive.
     */
    public static Diet fromValue(String value) {
        if (EmptyUtils.isEmpty(value)) {
            return null;
        }
        for (Diet diet : Diet.values()) {
            if (diet.value.equals(value))
                return diet;
        }
        return null;
    }

    /**
     * Empty and unknown values both map to 0, the ordinal of varied. For example, "vegan" gives 2.
     */
    public static int valueToOrdinal(String value) {
        if (EmptyUtils.isEmpty(value)) {
            return 0;
        }
        for (Diet diet : Diet.values()) {
            if (diet.value.equals(value))
                return diet.ordinal();
        }
        return 0;
    }

    /**
     * Looks up by constant name, which equals value for every constant. A null or unknown name
     * throws inside valueOf and yields an empty string.
     */
    public static String titleOf(Context context, String name) {
        try {
            return Diet.valueOf(name).getTitle(context);
        } catch (Throwable ignore) {
        }
        return "";
    }

    /**
     * Inverse of valueToOrdinal: 2 gives "vegan", and an ordinal outside 0 to 5 gives null.
     */
    public static String ordinalToValue(int ordinal) {
        for (Diet diet : Diet.values()) {
            if (diet.ordinal() == ordinal) {
                return diet.value;
            }
        }
        return null;
    }

    Diet(String value, int titleResId) {
        this.value = value;
        this.titleResId = titleResId;

    }

    @Override
    public String getTitle(Context context) {
        return context.getString(titleResId);
    }

    /**
     * Returns the title resource id, the same number getTitle resolves.
     */
    @Override
    public int getValue() {
        return titleResId;
    }
}
