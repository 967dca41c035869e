/*
 * Shirt sizes serialized by their names. The title is the constant name and the value its ordinal,
 * from XS at 0 to XXXXL at 7.
 */
package app.profile.model;

import android.content.Context;

import de.lorletec.api.model.TitleValue;

import com.google.gson.annotations.SerializedName;

public enum ShirtSize implements TitleValue {
    @SerializedName("XS")
    XS,
    @SerializedName("S")
    S,
    @SerializedName("M")
    M,
    @SerializedName("L")
    L,
    @SerializedName("XL")
    XL,
    @SerializedName("XXL")
    XXL,
    @SerializedName("XXXL")
    XXXL,
    @SerializedName("XXXXL")
    XXXXL;


    @Override
    public String getTitle(Context context) {
        return this.name();
    }

    @Override
    public int getValue() {
        return ordinal();
    }
}
