/*
 * Holds seven optional rating scores and passes them between components as a Parcelable. The
 * getters turn a missing score into 0, and isEmpty treats missing and zero scores alike. equals
 * compares the raw fields, so a null score and a score of 0 count as different. In the parcel,
 * each score is stored as a presence byte followed by its int when present.
 */
package de.lorletec.core.model.useractivity;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.EmptyUtils;

public class RatingActivityDetailed implements Parcelable {

    public Integer recommendation;
    public Integer impression;
    public Integer price;
    public Integer accessibility;
    public Integer personal;
    public Integer cleanliness;
    public Integer atmosphere;

    /**
     * Returns 0 for an unset score, so callers cannot tell an unset score from a real 0 through
     * the getters; they must read the public field to see null.
     */
    public Integer getAccessibility() {
        return accessibility == null ? 0 : accessibility;
    }

    public Integer getAtmosphere() {
        return atmosphere == null ? 0 : atmosphere;
    }

    public Integer getCleanliness() {
        return cleanliness == null ? 0 : cleanliness;
    }

    public Integer getImpression() {
        return impression == null ? 0 : impression;
    }

    public Integer getPersonal() {
        return personal == null ? 0 : personal;
    }

    public Integer getPrice() {
        return price == null ? 0 : price;
    }

    public Integer getRecommendation() {
        return recommendation == null ? 0 : recommendation;
    }

    /**
     * Returns true only when all seven scores are null or zero, as EmptyUtils.isZero judges each
     * one.
     */
    public boolean isEmpty() {
        return EmptyUtils.isZero(recommendation) &&
                EmptyUtils.isZero(impression) &&
                EmptyUtils.isZero(price) &&
                EmptyUtils.isZero(accessibility) &&
                EmptyUtils.isZero(personal) &&
                EmptyUtils.isZero(cleanliness) &&
                EmptyUtils.isZero(atmosphere);
    }

    /**
     * Compares all seven fields with null-aware equality. A null score in one object and 0 in the
     * other make the objects unequal, even though both report 0 through the getters.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RatingActivityDetailed)) return false;

        RatingActivityDetailed that = (RatingActivityDetailed) o;

        if (recommendation != null ? !recommendation.equals(that.recommendation) : that.recommendation != null)
            return false;
        if (impression != null ? !impression.equals(that.impression) : that.impression != null)
            return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        if (accessibility != null ? !accessibility.equals(that.accessibility) : that.accessibility != null)
            return false;
        if (personal != null ? !personal.equals(that.personal) : that.personal != null)
            return false;
        if (cleanliness != null ? !cleanliness.equals(that.cleanliness) : that.cleanliness != null)
            return false;
        return atmosphere != null ? atmosphere.equals(that.atmosphere) : that.atmosphere == null;
    }

    /**
     * Prints the raw field values, so an unset score appears as "null" rather than 0.
     */
    @Override
    public String toString() {
        return "recommendation=" + recommendation +
                ", impression=" + impression +
                ", price=" + price +
                ", accessibility=" + accessibility +
                ", personal=" + personal +
                ", cleanliness=" + cleanliness +
                ", atmosphere=" + atmosphere;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a byte 0 for each null field, or a byte 1 followed by the int. Fields go in the order
     * recommendation, impression, price, accessibility, personal, cleanliness, atmosphere.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.recommendation == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.recommendation);
        }
        if (this.impression == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.impression);
        }
        if (this.price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.price);
        }
        if (this.accessibility == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.accessibility);
        }
        if (this.personal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.personal);
        }
        if (this.cleanliness == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.cleanliness);
        }
        if (this.atmosphere == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.atmosphere);
        }
    }

    public RatingActivityDetailed() {
    }

    /**
     * Must read the fields in the same order writeToParcel wrote them. A byte 0 restores null, and
     * any other byte reads the following int. For example, bytes 1 and 4 then 0 give a
     * recommendation of 4 and a null impression.
     */
    protected RatingActivityDetailed(Parcel in) {
        if (in.readByte() == 0) {
            this.recommendation = null;
        } else {
            this.recommendation = in.readInt();
        }
        if (in.readByte() == 0) {
            this.impression = null;
        } else {
            this.impression = in.readInt();
        }
        if (in.readByte() == 0) {
            this.price = null;
        } else {
            this.price = in.readInt();
        }
        if (in.readByte() == 0) {
            this.accessibility = null;
        } else {
            this.accessibility = in.readInt();
        }
        if (in.readByte() == 0) {
            this.personal = null;
        } else {
            this.personal = in.readInt();
        }
        if (in.readByte() == 0) {
            this.cleanliness = null;
        } else {
            this.cleanliness = in.readInt();
        }
        if (in.readByte() == 0) {
            this.atmosphere = null;
        } else {
            this.atmosphere = in.readInt();
        }
    }

    /**
     * Android uses this field to rebuild instances from a Parcel and to create typed arrays.
     */
    public static final Creator<RatingActivityDetailed> CREATOR = new Creator<RatingActivityDetailed>() {

        @Override
        public RatingActivityDetailed createFromParcel(Parcel source) {
            return new RatingActivityDetailed(source);
        }

        @Override
        public RatingActivityDetailed[] newArray(int size) {
            return new RatingActivityDetailed[size];
        }
    };
}
