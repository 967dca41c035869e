/*
 * Gson fills the five lists from their JSON keys, and the getters return them as they are.
 * writeToParcel and the Parcel constructor pass the object between Android components, writing and
 * reading the lists in one fixed order.
 */
package de.lorletec.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.news.News;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * The objects an activity's relations name, sent along in its references: the pois, news, photo
 * challenges, activities and profiles it refers to. Each list may be null.
 */
public class RelationsObjects implements Parcelable {

    @SerializedName("pois")
    private List<Poi> pois;

    @SerializedName("news")
    private List<News> news;

    @SerializedName("photomissions")
    private List<Mibenix> photomissions;

    @SerializedName("acts")
    private List<UserActivity> acts;

    @SerializedName("profiles")
    private List<Profile> profiles;

    public RelationsObjects() {
    }

    /**
     * Returns the field itself, not a copy, so changes to the list show in this object.
     */
    public List<Poi> getPois() {
        return pois;
    }

    public List<News> getNews() {
        return news;
    }

    public List<Mibenix> getPhotomissions() {
        return photomissions;
    }

    public List<UserActivity> getActs() {
        return acts;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match RelationsObjects(Parcel).
        dest.writeTypedList(this.pois);
        // writeTypedList also accepts a null list, and createTypedArrayList then reads it back as
        // null.
        dest.writeTypedList(this.news);
        dest.writeTypedList(this.photomissions);
        dest.writeTypedList(this.acts);
        dest.writeTypedList(this.profiles);
    }

    protected RelationsObjects(Parcel in) {
        // Each read must use the CREATOR of the list written at the same position. Swapping two
        // lines would decode, for example, the news entries with Poi.CREATOR.
        this.pois = in.createTypedArrayList(Poi.CREATOR);
        this.news = in.createTypedArrayList(News.CREATOR);
        this.photomissions = in.createTypedArrayList(Mibenix.CREATOR);
        this.acts = in.createTypedArrayList(UserActivity.CREATOR);
        this.profiles = in.createTypedArrayList(Profile.CREATOR);
    }

    /**
     * Android looks up this static field to rebuild the object from a parcel.
     */
    public static final Creator<RelationsObjects> CREATOR = new Creator<RelationsObjects>() {
        @Override
        public RelationsObjects createFromParcel(Parcel source) {
            return new RelationsObjects(source);
        }

        @Override
        public RelationsObjects[] newArray(int size) {
            return new RelationsObjects[size];
        }
    };
}
