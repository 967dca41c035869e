/*
 * Salutations serialized as "mr" and "mrs", each with a title resource id that getTitle resolves
 * and getValue returns.
 */
package app.profile.model;

import android.content.Context;

import de.lorletec.api.model.TitleValue;

import app.api.ErrorCodes;
import app.ui.EmptyUtils;

import com.google.gson.annotations.SerializedName;

public enum Salutation implements TitleValue {
    @SerializedName("mr")
    mr(ErrorCodes.SALUTATION_MR),
    @SerializedName("mrs")
    mrs(ErrorCodes.SALUTATION_MRS);
    public int titleResId;

    Salutation(int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * Looks up by constant name. An empty name gives "-", and an unknown name comes back
     * unchanged, so "dr" returns "dr".
     */
    public static String titleOf(Context context, String name) {
        if (EmptyUtils.isEmpty(name)) {
            return "-";
        }
        for (Salutation salutation : Salutation.values()) {
            if (salutation.name().equals(name)) {
                return salutation.getTitle(context);
            }
        }
        return name;
    }

    /**
     * Maps a title resource id back to the constant name: -1 gives "-", and an unmatched id gives
     * an empty string.
     */
    public static String valueToName(int resId) {
        if (resId == -1) {
            return "-";
        }
        for (Salutation s : Salutation.values()) {
            if (s.titleResId == resId) {
                return s.name();
            }
        }
        return "";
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
