package de.lorletec.api.modelnoproguard.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The aggregate rating of an item (act_rte_stat): how many members rated it, the sum of their
 * ratings and the average. Screens that rate locally update count and sum and set the average
 * from them.
 */
public class Rating implements Parcelable {

    @SerializedName("count")
    private long count;

    @SerializedName("sum")
    private float sum;

    @SerializedName("avg")
    private float average;

    public Rating() {
    }

    protected Rating(Parcel in) {
        count = in.readLong();
        sum = in.readFloat();
        average = in.readFloat();
    }

    public static final Creator<Rating> CREATOR = new Creator<Rating>() {
        @Override
        public Rating createFromParcel(Parcel in) {
            return new Rating(in);
        }

        @Override
        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };

    /**
     * "1 Rating", "3 Ratings": the count with the singular label for one, else the plural.
     */
    public static String getRatingDescr(long count, String singular, String plural) {
        return count + " " + (count == 1 ? singular : plural);
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public float getSum() {
        return sum;
    }

    public void setSum(float sum) {
        this.sum = sum;
    }

    public float getAverage() {
        return average;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(count);
        dest.writeFloat(sum);
        dest.writeFloat(average);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Rating that = (Rating) o;
        return count == that.count && Float.compare(sum, that.sum) == 0
                && Float.compare(average, that.average) == 0;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(count, sum, average);
    }
}
