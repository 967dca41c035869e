/*
 * The Facebook and Instagram links of a POI, made parcelable as two strings written and read in
 * the same order.
 */
package de.lorletec.core.model.gyms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The social media links of a POI: its Facebook and Instagram pages.
 */
public class Social implements Parcelable {

    @SerializedName("facebook")
    private String facebook;

    @SerializedName("instagram")
    public String instagram;

    public Social() {}

    public String getFacebook() {
        return facebook;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.facebook);
        dest.writeString(this.instagram);
    }

    /**
     * Facebook is read first and Instagram second, matching writeToParcel.
     */
    protected Social(Parcel in) {
        this.facebook = in.readString();
        this.instagram = in.readString();
    }

    public static final Parcelable.Creator<Social> CREATOR = new Parcelable.Creator<Social>() {
        public Social createFromParcel(Parcel source) {
            return new Social(source);
        }

        public Social[] newArray(int size) {
            return new Social[size];
        }
    };
}
