/*
 * Venue contact details that Gson fills from JSON and that travel between components as a
 * Parcelable.
 */
package app.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VenueContact implements Parcelable {

    @SerializedName("email")
    public String email;
    @SerializedName("phone")
    public String phone;
    @SerializedName("website_url")
    public String website_url;
    @SerializedName("instagram_url")
    public String instagram_url;
    @SerializedName("facebook_url")
    public String facebook_url;


    @SerializedName("address")
    public String address;
    @SerializedName("description")
    public String description;
    @SerializedName("loc")
    public double[] loc;


    /**
     * No-argument constructor used by Gson and plain creation.
     */
    public VenueContact() {
    }


    /* == Parceling == */
    public static final Creator<VenueContact> CREATOR = new Creator<VenueContact>() {
        @Override
        public VenueContact createFromParcel(Parcel source) {
            return new VenueContact(source);
        }

        @Override
        public VenueContact[] newArray(int size) {
            return new VenueContact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes description as the only value, and the Parcel constructor reads fields back in the
     * same order, so the two must change together. The other fields are not written, so they are
     * null after createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
    }

    protected VenueContact(Parcel in) {
        description = in.readString();
    }

}
