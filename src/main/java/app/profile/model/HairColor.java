package app.profile.model;

import android.content.Context;

import de.lorletec.api.model.TitleValue;

import app.api.ErrorCodes;

import ob.c_2;

public enum HairColor implements TitleValue {
    @c_2("black")
    black(ErrorCodes.HAIR_BLACK),
    @c_2("brown")
    brown(ErrorCodes.BROWN),
    @c_2("blonde")
    blonde(ErrorCodes.HAIR_BLONDE),
    @c_2("white")
    white(ErrorCodes.HAIR_WHITE),
    @c_2("red")
    red(ErrorCodes.HAIR_RED);

    private int titleResId;

    HairColor(int titleResId){
        this.titleResId = titleResId;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(titleResId);
    }

    /**
     * Returns the title resource id; brown shares ErrorCodes.BROWN with EyeColor.brown, so the
     * value alone does not tell the two enums apart.
     */
    @Override
    public int getValue() {
        return titleResId;
    }
}
