/*
 * Groups a mobile HTML text with its video and image collections, which Gson maps from the
 * "html_text", "videos" and "images" keys, and makes the group Parcelable. writeToParcel and the
 * Parcel constructor must visit the fields in the same order: the string first, then the
 * NewsVideo, then the NewsImage. Each nested object is handled by its own Parcelable code. The
 * nested MobileMedia describes one media entry and is the element type of the arrays inside
 * NewsVideo and NewsImage.
 */
package de.lorletec.core.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MobileContent implements Parcelable {
    @SerializedName("html_text")
    private String htmlContent;
    @SerializedName("videos")
    private NewsVideo videos;
    @SerializedName("images")
    private NewsImage images;

    public MobileContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public NewsImage getImages() {
        return images;
    }

    public NewsVideo getVideos() {
        return videos;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setImages(NewsImage images) {
        this.images = images;
    }

    public void setVideos(NewsVideo videos) {
        this.videos = videos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.htmlContent);
        // writeParcelable records each nested object's class, including a null, so that
        // readParcelable can rebuild it with the class loader given in the constructor.
        dest.writeParcelable(this.videos, flags);
        dest.writeParcelable(this.images, flags);
    }

    /**
     * This constructor is public, unlike the other Parcel constructors here, so callers outside
     * the CREATOR can also rebuild an instance from a Parcel positioned at its first field.
     */
    public MobileContent(Parcel in) {
        this.htmlContent = in.readString();
        this.videos = in.readParcelable(NewsVideo.class.getClassLoader());
        this.images = in.readParcelable(NewsImage.class.getClassLoader());
    }

    public static final Creator<MobileContent> CREATOR = new Creator<MobileContent>() {
        @Override
        public MobileContent createFromParcel(Parcel source) {
            return new MobileContent(source);
        }

        @Override
        public MobileContent[] newArray(int size) {
            return new MobileContent[size];
        }
    };

    /**
     * Describes one media entry: height and width as strings, a src string and two cloudinary
     * identifiers. NewsImage and NewsVideo read only getCloudinaryId and getSrc from it.
     */
    public static class MobileMedia implements Parcelable {
        private String height;
        private String width;
        private String src;
        @SerializedName("cloudinary_id")
        private String cloudinaryId;
        @SerializedName("cloudinary_name")
        private String cloudinaryName;

        public MobileMedia() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getCloudinaryId() {
            return cloudinaryId;
        }

        public String getCloudinaryName() {
            return cloudinaryName;
        }

        public String getHeight() {
            return height;
        }

        public String getSrc() {
            return src;
        }

        public String getWidth() {
            return width;
        }

        public void setCloudinaryId(String cloudinaryId) {
            this.cloudinaryId = cloudinaryId;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.height);
            dest.writeString(this.width);
            dest.writeString(this.src);
            dest.writeString(this.cloudinaryId);
            dest.writeString(this.cloudinaryName);
        }

        protected MobileMedia(Parcel in) {
            this.height = in.readString();
            this.width = in.readString();
            this.src = in.readString();
            this.cloudinaryId = in.readString();
            this.cloudinaryName = in.readString();
        }

        public static final Creator<MobileMedia> CREATOR = new Creator<MobileMedia>() {
            @Override
            public MobileMedia createFromParcel(Parcel source) {
                return new MobileMedia(source);
            }

            @Override
            public MobileMedia[] newArray(int size) {
                return new MobileMedia[size];
            }
        };
    }
}
