/*
 * Keeps the ids of favourite POIs, mapped by Gson under "pois" and passed between Android
 * components as a Parcel; isFavorite checks the list for the id.
 */
package de.lorletec.core.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * The favorites of a profile (references.favorites): the ids of the favorite pois.
 */
public class Favorites implements Parcelable, Serializable {

    @SerializedName("pois")
    public List<String> pois;

    public Favorites() {
    }

    /**
     * False when the list is null, so callers need no null check before asking.
     */
    public boolean isFavorite(String poiId) {
        return pois != null && pois.contains(poiId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay paired with createStringArrayList in the Parcel constructor; a null list is
        // written so that it reads back as null.
        dest.writeStringList(pois);
    }

    protected Favorites(Parcel in) {
        pois = in.createStringArrayList();
    }

    public static final Creator<Favorites> CREATOR = new Creator<Favorites>() {
        @Override
        public Favorites createFromParcel(Parcel source) {
            return new Favorites(source);
        }

        @Override
        public Favorites[] newArray(int size) {
            return new Favorites[size];
        }
    };
}
