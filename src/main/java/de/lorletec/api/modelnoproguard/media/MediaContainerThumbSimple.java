/*
 * Holds one thumbnail media read from the JSON key thumb and builds a CDN image URL for it on
 * demand.
 */
package de.lorletec.api.modelnoproguard.media;

import de.lorletec.api.modelnoproguard.base.MediaSimple;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import app.ui.CdnUrlBuilder;
import app.ui.EmptyUtils;

@Parcel
public class MediaContainerThumbSimple {

    @SerializedName("thumb")
    public MediaSimple thumb;

    /**
     * Returns null when thumb is missing or lacks a cloudinary_id; otherwise returns the URL
     * stored on thumb.
     */
    public String getThumb(int size) {
        if (thumb == null) {
            return null;
        }
        if (EmptyUtils.isEmpty(thumb.cloudinary_id)) {
            return null;
        }
        // Builds the thumbnail URL once and caches it on the media object
        if (EmptyUtils.isEmpty(thumb.thumb)) {
            // Passes size as both size arguments with ".jpg"; because the result is stored on
            // thumb, a later call with another size still returns this URL.
            this.thumb.thumb = CdnUrlBuilder.imageUrlWithFormat(thumb.cloudinary_name, thumb.cloudinary_id, (int) thumb.width, (int) thumb.height, size, size, ".jpg");
        }
        return thumb.thumb;
    }
}
