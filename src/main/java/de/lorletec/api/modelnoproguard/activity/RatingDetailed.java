package de.lorletec.api.modelnoproguard.activity;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The rating of a poi split by category (one per RatingType): each an aggregate Rating of all
 * members' answers, null when nobody rated that category.
 */
@Parcel
public class RatingDetailed {

    @SerializedName("atmosphere")
    public Rating atmosphere;

    @SerializedName("cleanliness")
    public Rating cleanliness;

    @SerializedName("personal_suppport")
    public Rating personal;

    @SerializedName("accessibility_parking")
    public Rating accessibility;

    @SerializedName("price_value")
    public Rating price;

    @SerializedName("general_impression")
    public Rating impression;

    @SerializedName("recommendation")
    public Rating recommendation;

    public RatingDetailed() {
    }

    /**
     * Equal when every category holds an equal rating (two nulls are equal).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RatingDetailed that = (RatingDetailed) o;
        return java.util.Objects.equals(atmosphere, that.atmosphere)
                && java.util.Objects.equals(cleanliness, that.cleanliness)
                && java.util.Objects.equals(personal, that.personal)
                && java.util.Objects.equals(accessibility, that.accessibility)
                && java.util.Objects.equals(price, that.price)
                && java.util.Objects.equals(impression, that.impression)
                && java.util.Objects.equals(recommendation, that.recommendation);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(atmosphere, cleanliness, personal, accessibility, price,
                impression, recommendation);
    }
}
