package app.profile.model;

import android.content.Context;

import de.lorletec.api.model.TitleValue;

import app.ui.SafeParser;

import ob.c_2;

public enum ShoeSize implements TitleValue {
    @c_2("35")
    size_35("35"),
    @c_2("36")
    size_36("36"),
    @c_2("37")
    size_37("37"),
    @c_2("38")
    size_38("38"),
    @c_2("39")
    size_39("39"),
    @c_2("40")
    size_40("40"),
    @c_2("41")
    size_41("41"),
    @c_2("42")
    size_42("42"),
    @c_2("43")
    size_43("43"),
    @c_2("44")
    size_44("44"),
    @c_2("45")
    size_45("45"),
    @c_2("46")
    size_46("46"),
    @c_2("47")
    size_47("47"),
    @c_2("48")
    size_48("48");

    /**
     * The title equals the annotation string and the number in the constant name.
     */
    private String title;

    ShoeSize(String title) {
        this.title = title;
    }

    @Override
    public String getTitle(Context context) {
        return title;
    }

    /**
     * Parses the numeric title, so size_42 gives 42; every title here is plain digits.
     */
    @Override
    public int getValue() {
        return SafeParser.parseIntSafe(title);
    }
}
