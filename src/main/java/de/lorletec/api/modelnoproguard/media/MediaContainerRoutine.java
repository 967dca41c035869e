/*
 * Holds a routine's image, video still, icon and video media as read from JSON, with helpers that
 * choose which media supplies an icon, image, video thumbnail or video URL. Each helper returns
 * null when no suitable media is set.
 */
package de.lorletec.api.modelnoproguard.media;

import de.lorletec.api.modelnoproguard.base.MediaSimple;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import image.ImageSize;

@Parcel
public class MediaContainerRoutine {
    @SerializedName("image")
    public MediaSimple image;

    @SerializedName("video_image")
    public MediaSimple video_image;

    @SerializedName("icon")
    public MediaSimple icon;

    @SerializedName("video")
    public MediaSimple video;

    public String getIconUrl() {
        if (icon != null) {
            return icon.getUrl();
        }
        return null;
    }

    /**
     * Prefers image, then video_image but only when a video is also present, then the video
     * itself; e.g. image null, video set, video_image null gives video.getThumb(size,
     * thumbOption).
     */
    public String getImageUrl(ImageSize size, int thumbOption) {
        if (image != null) {
            return image.getThumb(size, thumbOption);
        }
        if (video != null && video_image != null) {
            return video_image.getThumb(size, thumbOption);
        }
        if (video != null) {
            return video.getThumb(size, thumbOption);
        }
        return null;
    }

    /**
     * Same fallback as getImageUrl without image: with no video the result is null even when
     * video_image is set.
     */
    public String getVideoThumbUrl(ImageSize size, int thumbOption) {
        if (video != null && video_image != null) {
            return video_image.getThumb(size, thumbOption);
        }
        if (video != null) {
            return video.getThumb(size, thumbOption);
        }
        return null;
    }

    public String getVideoUrl() {
        if (video != null) {
            return video.getUrl();
        }
        return null;
    }
}
