/*
 * Wraps a single flag, mapped by Gson as is_seeking_partner, and moves it through a Parcel as one
 * byte.
 */
package de.lorletec.core.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The workout settings of a profile: whether the member looks for a training partner.
 */
public class Workout implements Parcelable {

    @SerializedName("is_seeking_partner")
    public boolean seekForTrainingPartner;

    /**
     * Leaves the flag false until it is set.
     */
    public Workout() {
    }

    public Workout(boolean seekForTrainingPartner) {
        this.seekForTrainingPartner = seekForTrainingPartner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as 1 for true and 0 for false; the Parcel constructor must read exactly this one
        // byte back, treating any nonzero value as true.
        dest.writeByte(this.seekForTrainingPartner ? (byte) 1 : (byte) 0);
    }

    protected Workout(Parcel in) {
        this.seekForTrainingPartner = in.readByte() != 0;
    }

    public static final Creator<Workout> CREATOR = new Creator<Workout>() {
        @Override
        public Workout createFromParcel(Parcel source) {
            return new Workout(source);
        }

        @Override
        public Workout[] newArray(int size) {
            return new Workout[size];
        }
    };
}
