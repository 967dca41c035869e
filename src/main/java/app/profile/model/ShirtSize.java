package app.profile.model;

import android.content.Context;

import de.lorletec.api.model.TitleValue;

import ob.c_2;

public enum ShirtSize implements TitleValue {
    @c_2("XS")
    XS,
    @c_2("S")
    S,
    @c_2("M")
    M,
    @c_2("L")
    L,
    @c_2("XL")
    XL,
    @c_2("XXL")
    XXL,
    @c_2("XXXL")
    XXXL,
    @c_2("XXXXL")
    XXXXL;


    @Override
    public String getTitle(Context context) {
        return this.name();
    }

    /**
     * Returns the ordinal, so XS is 0 and XXXXL is 7; reordering the constants changes these
     * values.
     */
    @Override
    public int getValue() {
        return ordinal();
    }
}
