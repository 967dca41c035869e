package de.lorletec.core.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The account a profile belongs to, as auth/login and users/{id} send it: its id and the email it
 * signs in with. References carries it parcelled.
 */
public class User implements Parcelable {

    @SerializedName("_id")
    public String _id;

    @SerializedName("email")
    public String email;

    public User() {
    }

    public String getId() {
        return _id;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.email);
    }

    protected User(Parcel in) {
        this._id = in.readString();
        this.email = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
