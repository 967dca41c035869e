package de.lorletec.core.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.core.model.media.MediaContainer;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the API models that carry an id, the project they belong to and a media container.
 * Subclasses write their own fields after super.writeToParcel and read them after super(in).
 */
public abstract class BaseMediaModel implements Parcelable {

    @SerializedName("_id")
    public String _id;

    @SerializedName("project")
    public String project;

    @SerializedName("media")
    public MediaContainer media;

    public BaseMediaModel() {
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public MediaContainer getMedia() {
        return media;
    }

    public void setMedia(MediaContainer media) {
        this.media = media;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.project);
        dest.writeParcelable(this.media, flags);
    }

    protected BaseMediaModel(Parcel in) {
        this._id = in.readString();
        this.project = in.readString();
        this.media = in.readParcelable(MediaContainer.class.getClassLoader());
    }
}
