/*
 * Hair colors serialized by lowercase name, each with a title resource id that getTitle resolves
 * and getValue returns. brown shares ErrorCodes.BROWN with EyeColor.brown.
 */
package app.profile.model;

import android.content.Context;

import de.lorletec.api.model.TitleValue;

import app.api.ErrorCodes;

import com.google.gson.annotations.SerializedName;

public enum HairColor implements TitleValue {
    @SerializedName("black")
    black(ErrorCodes.HAIR_BLACK),
    @SerializedName("brown")
    brown(ErrorCodes.BROWN),
    @SerializedName("blonde")
    blonde(ErrorCodes.HAIR_BLONDE),
    @SerializedName("white")
    white(ErrorCodes.HAIR_WHITE),
    @SerializedName("red")
    red(ErrorCodes.HAIR_RED);

    private int titleResId;

    HairColor(int titleResId){
        this.titleResId = titleResId;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(titleResId);
    }

    @Override
    public int getValue() {
        return titleResId;
    }
}
