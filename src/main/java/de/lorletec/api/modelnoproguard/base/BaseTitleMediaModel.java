package de.lorletec.api.modelnoproguard.base;

import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;

import ob.c_2;

import org.parceler.Parcel;

import wh.ImageSize;

@Parcel
public class BaseTitleMediaModel extends BaseRatingsModel {

    @c_2("media")
    public MediaContainerSimple media;
    @c_2("title")
    public String title;
    @c_2("desc")
    public String desc;

    /**
     * Returns null when there is no media container; otherwise the container picks the thumbnail
     * for the given size.
     */
    public String getThumb(ImageSize size) {
        if (media == null) {
            return null;
        }
        return media.getThumb(size);
    }

    public MediaSimple getVideo() {
        return media == null ? null : media.video;
    }
}
