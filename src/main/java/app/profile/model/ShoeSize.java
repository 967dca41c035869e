/*
 * Shoe sizes 35 to 48, serialized as their number strings. The title is that string, and the value
 * is the same number parsed as an int.
 */
package app.profile.model;

import android.content.Context;

import de.lorletec.api.model.TitleValue;

import app.ui.SafeParser;

import com.google.gson.annotations.SerializedName;

public enum ShoeSize implements TitleValue {
    @SerializedName("35")
    size_35("35"),
    @SerializedName("36")
    size_36("36"),
    @SerializedName("37")
    size_37("37"),
    @SerializedName("38")
    size_38("38"),
    @SerializedName("39")
    size_39("39"),
    @SerializedName("40")
    size_40("40"),
    @SerializedName("41")
    size_41("41"),
    @SerializedName("42")
    size_42("42"),
    @SerializedName("43")
    size_43("43"),
    @SerializedName("44")
    size_44("44"),
    @SerializedName("45")
    size_45("45"),
    @SerializedName("46")
    size_46("46"),
    @SerializedName("47")
    size_47("47"),
    @SerializedName("48")
    size_48("48");

    private String title;

    ShoeSize(String title) {
        this.title = title;
    }

    @Override
    public String getTitle(Context context) {
        return title;
    }

    @Override
    public int getValue() {
        // Parses the title, so size_42 gives 42; every title is a plain number.
        return SafeParser.parseIntSafe(title);
    }
}
