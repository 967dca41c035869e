package de.lorletec.core.model.base;

import android.os.Parcel;

import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the API models that carry media and the project they belong to (profiles, pois, news);
 * id, dates, type and the social counts come from BaseModel. Subclasses write their own fields
 * after super.writeToParcel and read them after super(in).
 */
public abstract class BaseMediaModel extends BaseModel {

    @SerializedName("project")
    public String project;

    @SerializedName("media")
    public MediaContainer media;

    public BaseMediaModel() {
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

    /**
     * The logo of the media; null without media or logo.
     */
    public Media getMediaLogo() {
        return media == null ? null : media.logo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.project);
        dest.writeParcelable(this.media, flags);
    }

    protected BaseMediaModel(Parcel in) {
        super(in);
        this.project = in.readString();
        this.media = in.readParcelable(MediaContainer.class.getClassLoader());
    }
}
