package app.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import ob.c_2;

public class VenueContact implements Parcelable {

    @c_2("email")
    public String email;
    @c_2("phone")
    public String phone;
    @c_2("website_url")
    public String website_url;
    @c_2("instagram_url")
    public String instagram_url;
    @c_2("facebook_url")
    public String facebook_url;


    @c_2("address")
    public String address;
    @c_2("description")
    public String description;
    @c_2("loc")
    public double[] loc;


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
     * Only description is written; the reading constructor must follow these writes in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
    }

    /**
     * Restores description alone; every other field keeps its default, null for the strings and
     * the loc array.
     */
    protected VenueContact(Parcel in) {
        description = in.readString();
    }

}
