/*
 * Genders serialized as single letters, each tied to a description resource id that serves as both
 * title and value.
 */
package app.profile.model;

import android.content.Context;

import de.lorletec.api.model.TitleValue;

import app.api.ErrorCodes;

import com.google.gson.annotations.SerializedName;

public enum Gender implements TitleValue {
    @SerializedName("m")
    male(ErrorCodes.GENDER_MALE, "m"),
    @SerializedName("f")
    female(ErrorCodes.GENDER_FEMALE, "f"),
    @SerializedName("d")
    diverse(ErrorCodes.GENDER_DIVERSE, "d"),
    ;

    public int descriptionResId;
    private String settingsValue;

    /**
     * Reverse of getValue: returns the constant whose resource id matches, or null when none does.
     */
    public static Gender fromDescriptionRes(int descriptionResId) {
        for (Gender gender : values()) {
            if (gender.descriptionResId == descriptionResId) {
                return gender;
            }
        }
        return null;
    }

    Gender(int resId, String settingsValue) {
        descriptionResId = resId;
        this.settingsValue = settingsValue;
    }

    /**
     * The one-letter code, the same string Gson writes, for example "f" for female.
     */
    public String getSettingsValue() {
        return settingsValue;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(descriptionResId);
    }

    @Override
    public int getValue() {
        return descriptionResId;
    }
}
