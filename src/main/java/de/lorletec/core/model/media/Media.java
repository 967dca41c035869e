package de.lorletec.core.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.media.MediaType;
import app.promo.Promotion;
import app.ui.CdnUrlBuilder;
import app.ui.EmptyUtils;
import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.core.image.UploadResult;
import de.lorletec.core.model.References;

/**
 * One image or video as the API sends it: its id, the Cloudinary id and cloud name its urls are
 * built from, its size and type, and the texts that go with it. A media without a Cloudinary id
 * carries a plain url instead. Its social data (likes, shares, comments) sit in the base model, its
 * owner in the references.
 */
public class Media extends BaseModel implements Parcelable {

    /**
     * The width in pixels the avatar url of a media is built for.
     */
    private static final int AVATAR_SIZE = 200;

    @SerializedName("cloudinary_id")
    public String cloudinary_id;

    @SerializedName("cloudinary_name")
    public String cloudinary_name;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("media_type")
    public String mediaType;

    @SerializedName("url")
    private String imageUrl;

    /**
     * The length of a video in seconds.
     */
    @SerializedName("duration")
    public float duration;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String description;

    @SerializedName("references")
    public References references;

    public Media() {
    }

    /**
     * A media on the default cloud, known only by its Cloudinary id.
     */
    public Media(String cloudinaryId) {
        this.cloudinary_id = cloudinaryId;
    }

    /**
     * The media of an advertisement: the promotion's media when it has one, else its image url.
     */
    public Media(Promotion promotion) {
        if (promotion.media != null) {
            cloudinary_id = promotion.media.cloudinary_id;
            cloudinary_name = promotion.media.cloudinary_name;
            width = (int) promotion.media.width;
            height = (int) promotion.media.height;
            mediaType = promotion.media.media_type;
        }
        imageUrl = promotion.imageUrl;
        title = promotion.name;
    }

    /**
     * A file just uploaded: id, url, size and type are taken from the upload.
     */
    public Media(UploadResult result) {
        this.cloudinary_id = result.publicId;
        this.imageUrl = result.url;
        this.width = result.width;
        this.height = result.height;
        this.mediaType = result.resourceType;
    }

    public Media(String title, String description, UploadResult result) {
        this(result);
        this.title = title;
        this.description = description;
    }

    /**
     * Never null: without references an empty one is returned, not stored.
     */
    public References getSafeReferences() {
        return references == null ? new References() : references;
    }

    /**
     * The id the gallery matches images by: the media's own id, else its Cloudinary id.
     */
    public String getMediaId() {
        return !EmptyUtils.isEmpty(_id) ? _id : cloudinary_id;
    }

    public String getCloudinaryId() {
        return cloudinary_id;
    }

    public void setCloudinaryId(String cloudinaryId) {
        this.cloudinary_id = cloudinaryId;
    }

    public String getCloudinaryName() {
        return cloudinary_name;
    }

    public void setCloudinaryName(String cloudinaryName) {
        this.cloudinary_name = cloudinaryName;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isVideo() {
        return MediaType.VIDEO.mediaType.equals(mediaType);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The full-size url: built from the Cloudinary id (the video's mp4 for a video) and kept, or
     * the plain url the media came with.
     */
    public String getImageUrl() {
        if (imageUrl == null && !EmptyUtils.isEmpty(cloudinary_id)) {
            imageUrl = isVideo() ? CdnUrlBuilder.videoMp4Url(cloudinary_name, cloudinary_id)
                    : CdnUrlBuilder.imageUrl(cloudinary_name, cloudinary_id);
        }
        return imageUrl;
    }

    /**
     * The picture at its original size: the image itself, or a video's first frame.
     */
    public String getOriginalSizeImageUrl() {
        if (isVideo() && !EmptyUtils.isEmpty(cloudinary_id)) {
            return CdnUrlBuilder.videoThumbnailUrl(cloudinary_name, cloudinary_id, width, height, 0, 0, 0);
        }
        return getImageUrl();
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The full-size image url built afresh from the Cloudinary id, for images that are replaced
     * under the same media (the body images); the plain url when there is no id.
     */
    public String getNewImageUrl() {
        if (EmptyUtils.isEmpty(cloudinary_id)) {
            return imageUrl;
        }
        return CdnUrlBuilder.imageUrlWithSize(cloudinary_name, cloudinary_id, width, height, 0, 0);
    }

    /**
     * The url of the media as an avatar, cached under its Cloudinary id.
     */
    public String getAvatarImageUrl() {
        if (EmptyUtils.isEmpty(cloudinary_id)) {
            return imageUrl;
        }
        return CdnUrlBuilder.cachedImageUrl(cloudinary_id, cloudinary_name, "avatar" + cloudinary_id,
                width, height, AVATAR_SIZE);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match Media(Parcel).
        super.writeToParcel(dest, flags);
        dest.writeString(cloudinary_id);
        dest.writeString(cloudinary_name);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(mediaType);
        dest.writeFloat(duration);
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeParcelable(references, flags);
    }

    protected Media(Parcel in) {
        super(in);
        cloudinary_id = in.readString();
        cloudinary_name = in.readString();
        width = in.readInt();
        height = in.readInt();
        mediaType = in.readString();
        duration = in.readFloat();
        imageUrl = in.readString();
        title = in.readString();
        description = in.readString();
        references = in.readParcelable(References.class.getClassLoader());
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
