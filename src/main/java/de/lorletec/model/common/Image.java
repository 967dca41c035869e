package de.lorletec.model.common;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import org.parceler.Parcel;

import app.ui.CdnUrlBuilder;
import app.media.UploadFolder;
import de.lorletec.api.modelnoproguard.base.MediaSimple;
import image.ImageSize;
import types.ActivityType2;

/**
 * One picture or video as the gallery, the streams and the uploaders pass it around: its urls
 * (full size, preview, thumb), its cloud id and size, the file it is uploaded from, the item it
 * belongs to (type, id, target) with its owner, and that item's social data. Fields are written and
 * read by Image$$Parcelable (ImageCompat$$Parcelable for the subclass).
 */
@Parcel
public class Image {

    public String id;
    public String targetId;
    public ActivityType2 type;
    public int typeInt;
    public String created;

    public String url;
    public String previewUrl;
    public String thumbUrl;
    public String onClickUrl;
    public boolean isVideo;
    public boolean isYoutube;

    public String cloudinaryId;
    public String cloudinaryName;
    public int width;
    public int height;

    /**
     * The cache size of the preview; 0 when the preview was not requested at a fixed size.
     */
    public int previewCacheW;
    public int previewCacheH;

    public String description;

    public String ownerId;
    public String ownerName;
    public String ownerAvatar;

    public boolean socialDataLoaded;
    public boolean disableSocial;
    public boolean disableLike;
    public boolean isLiked;
    public boolean isRated;
    public boolean isShared;
    public int likeCount;
    public int rateCount;
    public int shareCount;
    public int commentCount;

    // the file to upload
    public Uri uri;
    public File file;
    public String filePath;
    public int jpegOrientation;
    public boolean deleteFileAfterUpload;
    public String logo;
    public String watermark;
    public UploadFolder mediaUploadType;

    /**
     * The model the image was made from (an activity, a challenge, a document); not parcelled.
     */
    public transient Object source;

    public Image() {
    }

    public Image(String url) {
        this.url = url;
        this.previewUrl = url;
    }

    /**
     * An image at the url that opens the link when tapped.
     */
    public Image(String url, String onClickUrl) {
        this(url);
        this.onClickUrl = onClickUrl;
    }

    /**
     * A simple media shown at the given size: the sized url as preview, the full url as url.
     */
    public Image(MediaSimple media, ImageSize size) {
        this(media, media != null && media.isVideo(), size == null ? 0 : size.width);
    }

    /**
     * A simple media shown as a square of the given size (e.g. an icon at the avatar size).
     */
    public Image(MediaSimple media, int size) {
        this(media, media != null && media.isVideo(), size);
    }

    /**
     * A simple media; size 0 means the full size for the preview.
     */
    public Image(MediaSimple media, boolean isVideo, int size) {
        if (media == null) {
            return;
        }
        this.isVideo = isVideo;
        this.cloudinaryId = media.cloudinary_id;
        this.cloudinaryName = media.cloudinary_name;
        this.width = (int) media.width;
        this.height = (int) media.height;
        if (isVideo) {
            this.url = CdnUrlBuilder.videoMp4Url(cloudinaryName, cloudinaryId);
        } else {
            this.url = CdnUrlBuilder.imageUrl(cloudinaryName, cloudinaryId);
        }
        this.previewUrl = size > 0 ? media.getThumb(new ImageSize(size, size), 0) : media.getThumb(null, 0);
        if (this.url == null) {
            this.url = media.url;
        }
    }

    public static Image fromUrl(String url) {
        return new Image(url);
    }

    public String getUrl() {
        return url;
    }

    /**
     * True when the image shows nothing: no url, no cloud id and no file to upload.
     */
    public boolean isEmpty() {
        return (url == null || url.isEmpty()) && (cloudinaryId == null || cloudinaryId.isEmpty())
                && uri == null && file == null && (filePath == null || filePath.isEmpty());
    }

    /**
     * Deletes the file to upload, once it is no longer needed: the file beats the path, which
     * beats the uri.
     */
    public void delete(Context context) {
        if (file != null && file.exists()) {
            file.delete();
        } else if (filePath != null && !filePath.isEmpty()) {
            new File(filePath).delete();
        } else if (uri != null) {
            context.getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * Takes over the social data (likes, ratings, shares, comments) of the other image.
     */
    public void copyStatsFrom(Image other) {
        if (other == null) {
            return;
        }
        socialDataLoaded = other.socialDataLoaded;
        isLiked = other.isLiked;
        isRated = other.isRated;
        isShared = other.isShared;
        likeCount = other.likeCount;
        rateCount = other.rateCount;
        shareCount = other.shareCount;
        commentCount = other.commentCount;
    }
}
