/*
 * A News item that also carries its parent News, which Gson parses from the "parent" key.
 * Parceling writes all News fields first through super and then appends the parent, which the
 * Parcel constructor reads back last.
 */
package de.lorletec.core.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhotoStream extends News {

    @SerializedName("parent")
    private News parent;

    public PhotoStream() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public News getParent() {
        return parent;
    }

    public void setParent(News parent) {
        this.parent = parent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the runtime class, so a parent that is itself a PhotoStream is
        // rebuilt as one, and a null parent stays null.
        dest.writeParcelable(this.parent, flags);
    }

    protected PhotoStream(Parcel in) {
        super(in);
        this.parent = in.readParcelable(News.class.getClassLoader());
    }

    public static final Parcelable.Creator<PhotoStream> CREATOR = new Parcelable.Creator<PhotoStream>() {
        @Override
        public PhotoStream createFromParcel(Parcel source) {
            return new PhotoStream(source);
        }

        @Override
        public PhotoStream[] newArray(int size) {
            return new PhotoStream[size];
        }
    };
}
