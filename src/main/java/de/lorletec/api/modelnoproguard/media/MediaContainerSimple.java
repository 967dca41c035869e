/*
 * Groups a media item's header list, image, thumb, header, audio and video as read from JSON, with
 * helpers that pick a header or thumbnail media and build a thumbnail URL from the thumb's
 * cloudinary name, id and dimensions through CdnUrlBuilder. The URL is stored back into the
 * thumb's own thumb field, so later calls reuse it.
 */
package de.lorletec.api.modelnoproguard.media;

import de.lorletec.api.modelnoproguard.base.MediaSimple;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import image.ImageSize;

import app.ui.CdnUrlBuilder;
import app.ui.EmptyUtils;

@Parcel
public class MediaContainerSimple {

    @SerializedName("headers")
    public List<MediaSimple> headers;

    @SerializedName("image")
    public MediaSimple image;

    @SerializedName("thumb")
    public MediaSimple thumb;

    @SerializedName("header")
    public MediaSimple header;

    @SerializedName("audio")
    public MediaSimple audio;

    @SerializedName("video")
    public MediaSimple video;

    /**
     * Returns header when set, otherwise the first entry of headers, otherwise thumb when
     * EmptyUtils reports headers empty; the result may still be null.
     */
    public MediaSimple getHeaderOrThumbMedia() {
        if (header == null) {
            if (EmptyUtils.isEmpty(headers)) {
                return thumb;
            }
            return headers.get(0);
        }
        return header;
    }

    public MediaSimple getThumbHeaderOrMedia() {
        // Reverse priority: thumb first, header as fallback; null only when both are null.
        return thumb == null ? header : thumb;
    }

    public String getThumb(ImageSize size) {
        if (thumb == null) {
            return null;
        }
        // A thumb without a cloudinary_id yields null even if thumb.thumb already holds a URL.
        if (EmptyUtils.isEmpty(thumb.cloudinary_id)) {
            return null;
        }
        // Builds the thumbnail URL once and caches it on the media object
        if (EmptyUtils.isEmpty(thumb.thumb)) {
            // Width and height are cast to int, dropping any fraction; since both getThumb
            // overloads share the stored string, whichever runs first fixes the URL later calls
            // return, whatever size they pass.
            this.thumb.thumb = CdnUrlBuilder.imageUrlForSize(thumb.cloudinary_name, thumb.cloudinary_id, (int) thumb.width, (int) thumb.height, size);
        }
        return thumb.thumb;
    }

    public String getThumb(int size) {
        if (thumb == null) {
            return null;
        }
        if (EmptyUtils.isEmpty(thumb.cloudinary_id)) {
            return null;
        }
        if (EmptyUtils.isEmpty(thumb.thumb)) {
            // Passes size as both size arguments plus ".jpg"; e.g. size 200 requests a URL with
            // 200 and 200 as its target sizes.
            this.thumb.thumb = CdnUrlBuilder.imageUrlWithFormat(thumb.cloudinary_name, thumb.cloudinary_id, (int) thumb.width, (int) thumb.height, size, size, ".jpg");
        }
        return thumb.thumb;
    }
}
