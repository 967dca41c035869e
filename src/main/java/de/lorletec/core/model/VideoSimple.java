package de.lorletec.core.model;

import app.ui.CdnUrlBuilder;
import app.ui.EmptyUtils;
import de.lorletec.core.model.playlists.PlaylistMedia;

/**
 * One item the player plays in turn: the video's url and still image, and its title. An item
 * without a url is a text card that shows only the title.
 */
public class VideoSimple {

    public String url;
    public String thumbUrl;
    public String title;

    /**
     * A stream or file at the given url (e.g. the livestream a playlist plays).
     */
    public VideoSimple(String url) {
        this.url = url;
    }

    /**
     * A video of a playlist: its mp4 and first frame from the cloud; a media without a cloud id
     * becomes a text card with its title.
     */
    public VideoSimple(PlaylistMedia media) {
        this.title = media.title;
        if (!EmptyUtils.isEmpty(media.cloudinary_id)) {
            this.url = CdnUrlBuilder.videoMp4Url(media.cloudinary_name, media.cloudinary_id);
            this.thumbUrl = CdnUrlBuilder.videoThumbnailUrl(media.cloudinary_name, media.cloudinary_id,
                    media.width, media.height, media.width, media.height, 0);
        }
    }
}
