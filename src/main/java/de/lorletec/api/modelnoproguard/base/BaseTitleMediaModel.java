/*
 * Adds media, title and description to the ratings model and passes thumbnail and video lookups to
 * the media container, returning null when media is unset.
 */
package de.lorletec.api.modelnoproguard.base;

import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import image.ImageSize;

@Parcel
public class BaseTitleMediaModel extends BaseRatingsModel {

    @SerializedName("media")
    public MediaContainerSimple media;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;

    public String getThumb(ImageSize size) {
        if (media == null) {
            return null;
        }
        return media.getThumb(size);
    }

    /**
     * The video is taken from the container's video field, so its presence depends only on what
     * the container holds.
     */
    public MediaSimple getVideo() {
        return media == null ? null : media.video;
    }
}
