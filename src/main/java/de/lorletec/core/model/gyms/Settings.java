/*
 * Wraps the "pro" JSON flag that marks a premium place; isPremiumPoi reads it and treats a missing
 * value as false.
 */
package de.lorletec.core.model.gyms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Settings implements Parcelable {

    @SerializedName("pro")
    private Boolean premiumPoi;

    public Settings() {}

    public Boolean isPremiumPoi() {
        return premiumPoi == null ? Boolean.FALSE : premiumPoi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setPremiumPoi(Boolean isPremium) {
        this.premiumPoi = isPremium;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a single byte, so a null flag is stored as 0 and comes back as false, not
        // null.
        dest.writeByte(isPremiumPoi() ? (byte) 1 : (byte) 0);
    }

    public Settings(Parcel in) {
        this.premiumPoi = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Settings> CREATOR = new Parcelable.Creator<Settings>() {
        public Settings createFromParcel(Parcel source) {
            return new Settings(source);
        }

        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };
}
