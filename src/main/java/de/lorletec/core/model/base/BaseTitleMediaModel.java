package de.lorletec.core.model.base;

import android.os.Parcel;

import de.lorletec.core.model.media.Media;

import com.google.gson.annotations.SerializedName;

/**
 * An API model with id, project, media, a title and a description, e.g. a poi, a news or a favorite course.
 * Subclasses write their own fields after super.writeToParcel and read them after super(in).
 */
public class BaseTitleMediaModel extends BaseMediaModel {

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    public BaseTitleMediaModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return desc;
    }

    public void setDescription(String description) {
        this.desc = description;
    }

    /**
     * The thumb, else a header, else the photo, image or video of the media; null without media.
     */
    public Media getThumbOrOtherMedia() {
        if (media == null) {
            return null;
        }
        Media m = media.getThumbOrHeaderMedia();
        return m != null ? m : media.getPhotoOrImageOrVideo();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.desc);
    }

    protected BaseTitleMediaModel(Parcel in) {
        super(in);
        this.title = in.readString();
        this.desc = in.readString();
    }

    public static final Creator<BaseTitleMediaModel> CREATOR = new Creator<BaseTitleMediaModel>() {
        @Override
        public BaseTitleMediaModel createFromParcel(Parcel source) {
            return new BaseTitleMediaModel(source);
        }

        @Override
        public BaseTitleMediaModel[] newArray(int size) {
            return new BaseTitleMediaModel[size];
        }
    };
}
