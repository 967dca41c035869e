package app.profile.model;

import android.content.Context;

import de.lorletec.api.model.TitleValue;

import app.api.ErrorCodes;

/**
 * Eye colors, each with a title resource id that getTitle resolves and getValue returns. Without
 * SerializedName annotations, Gson uses the constant names. brown uses the same ErrorCodes.BROWN
 * id as HairColor.brown.
 */
public enum EyeColor implements TitleValue {
    green(ErrorCodes.EYE_GREEN), blue(ErrorCodes.EYE_BLUE), brown(ErrorCodes.BROWN), black(ErrorCodes.EYE_BLACK);

    private int titleResId;

    EyeColor(int titleResId){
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
