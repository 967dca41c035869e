package de.lorletec.core.model.playlists;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.feed2.ImageUrls;
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;
import de.lorletec.core.db.model.Categories;
import image.ImageSize;

/**
 * A playlist (a workout class) of the studio: its classes (stations) with their videos, or a
 * livestream it plays instead, the interval timer of an automatic class, the background music in
 * its media, and whether heart rates are shown. The list request selects the short fields; the
 * detail request the rest, which updateFromFullModel takes over.
 */
public class Playlist implements Parcelable {

    /**
     * The class type of a playlist that runs on its interval timer by itself.
     */
    public static final String CLASS_TYPE_AUTOMATIC = "automatic";

    /**
     * The class type of a playlist that shows the heart rates over the whole screen.
     */
    public static final String CLASS_TYPE_HR_FULLSCREEN = "hr_fullscreen";

    @SerializedName("_id")
    public String _id;

    @SerializedName("name")
    public String name;

    @SerializedName("created")
    public Date created;

    @SerializedName("desc_str")
    public String desc_str;

    @SerializedName("class_type")
    public String class_type;

    /**
     * The length of the selected class in seconds.
     */
    @SerializedName("class_duration")
    public float class_duration;

    @SerializedName("enable_HR")
    public boolean enable_HR;

    @SerializedName("enable_livestream")
    public boolean enable_livestream;

    /**
     * The id of the livestream the playlist plays; the job replaces it with the stream's url.
     */
    @SerializedName("class_livestream")
    public String class_livestream;

    @SerializedName("class_items")
    public List<PlaylistClassItem> class_items;

    @SerializedName("class_timer")
    public PlaylistTimer class_timer;

    @SerializedName("class_presentation_video")
    public PlaylistMedia class_presentation_video;

    @SerializedName("media")
    public MediaContainerSimple media;

    /**
     * The category a row of the playlists list stands for instead of a playlist.
     */
    @SerializedName("category")
    public Categories category;

    public Playlist() {
    }

    public boolean isClassAutomatic() {
        return CLASS_TYPE_AUTOMATIC.equals(class_type);
    }

    public boolean isClassHrFullScreen() {
        return CLASS_TYPE_HR_FULLSCREEN.equals(class_type);
    }

    /**
     * The length in whole minutes: the timer's run for an automatic class with a timer, else the
     * class duration.
     */
    public int getDurationMin() {
        float seconds = class_duration;
        if (isClassAutomatic() && class_timer != null && !class_timer.isEmpty()) {
            seconds = class_timer.getTotalSeconds();
        }
        return Math.round(seconds / 60f);
    }

    public String getThumb(ImageSize size) {
        return ImageUrls.getImageUrl(media, size);
    }

    /**
     * Takes over what the detail request sends beyond the list fields; fields the detail leaves
     * out are kept.
     */
    public void updateFromFullModel(Playlist full) {
        if (full == null) {
            return;
        }
        enable_livestream = full.enable_livestream;
        class_livestream = full.class_livestream;
        if (full.desc_str != null) desc_str = full.desc_str;
        if (full.class_timer != null) class_timer = full.class_timer;
        if (full.class_items != null) class_items = full.class_items;
        if (full.class_presentation_video != null) class_presentation_video = full.class_presentation_video;
        if (full.media != null) {
            if (media == null) {
                media = full.media;
            } else {
                media.audio = full.media.audio;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match Playlist(Parcel).
        dest.writeString(_id);
        dest.writeString(name);
        dest.writeLong(created == null ? -1 : created.getTime());
        dest.writeString(desc_str);
        dest.writeString(class_type);
        dest.writeFloat(class_duration);
        dest.writeInt(enable_HR ? 1 : 0);
        dest.writeInt(enable_livestream ? 1 : 0);
        dest.writeString(class_livestream);
        dest.writeSerializable(class_items == null ? null : new ArrayList<>(class_items));
        dest.writeSerializable(class_timer);
        dest.writeSerializable(class_presentation_video);
        dest.writeParcelable(Parcels.wrap(media), flags);
        dest.writeParcelable(Parcels.wrap(category), flags);
    }

    @SuppressWarnings("unchecked")
    protected Playlist(Parcel in) {
        _id = in.readString();
        name = in.readString();
        long date = in.readLong();
        created = date == -1 ? null : new Date(date);
        desc_str = in.readString();
        class_type = in.readString();
        class_duration = in.readFloat();
        enable_HR = in.readInt() == 1;
        enable_livestream = in.readInt() == 1;
        class_livestream = in.readString();
        Serializable items = in.readSerializable();
        class_items = (List<PlaylistClassItem>) items;
        class_timer = (PlaylistTimer) in.readSerializable();
        class_presentation_video = (PlaylistMedia) in.readSerializable();
        media = Parcels.unwrap(in.readParcelable(Playlist.class.getClassLoader()));
        category = Parcels.unwrap(in.readParcelable(Playlist.class.getClassLoader()));
    }

    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel source) {
            return new Playlist(source);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
}
