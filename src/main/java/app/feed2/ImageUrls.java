package app.feed2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import de.lorletec.api.modelnoproguard.base.MediaSimple;
import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.news.MobileContent;
import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;

import image.ImageSize;

import app.media.MediaType;
import app.ui.CdnUrlBuilder;
import app.ui.EmptyUtils;

/**
 * The urls of the app's media: images and videos on the media cloud (by cloud name and id, see
 * CdnUrlBuilder), picked from a media container (thumb, header, photo, video) and sized for the
 * view that shows them. A size of null means the full size. Media without a cloud id fall back to
 * the plain url they carry. All methods return null when there is nothing to show.
 */
public class ImageUrls {

    /**
     * The second of a video its still images are taken from.
     */
    private static final int VIDEO_FRAME_SECOND = 0;

    private ImageUrls() {
    }

    // --- single media ---

    private static boolean isVideo(Media m) {
        return m != null && MediaType.VIDEO.mediaType.equals(m.getMediaType());
    }

    /**
     * The image of the media at the given size: a still frame for a video, the picture otherwise.
     */
    private static String sized(Media m, ImageSize size) {
        if (m == null) {
            return null;
        }
        if (EmptyUtils.isEmpty(m.getCloudinaryId())) {
            return m.getImageUrl();
        }
        int w = size == null ? 0 : size.width;
        int h = size == null ? 0 : size.height;
        if (isVideo(m)) {
            return CdnUrlBuilder.videoThumbnailUrl(m.getCloudinaryName(), m.getCloudinaryId(),
                    m.getWidth(), m.getHeight(), w, h, VIDEO_FRAME_SECOND);
        }
        return CdnUrlBuilder.imageUrlWithSize(m.getCloudinaryName(), m.getCloudinaryId(),
                m.getWidth(), m.getHeight(), w, h);
    }

    public static String getMediaUrl(Media m, ImageSize size) {
        return sized(m, size);
    }

    /**
     * The image at size x size pixels; 0 for the full size.
     */
    public static String getMediaUrl(Media m, int size) {
        return sized(m, size > 0 ? new ImageSize(size, size) : null);
    }

    /**
     * A preview of the media in the size a list shows (960 x 540 at most).
     */
    public static String mediaPreviewUrl(Media m) {
        return sized(m, new ImageSize(960, 540));
    }

    /**
     * The image of the media; with isVideo a still frame of the video.
     */
    public static String getMediaImageUrl(Media m, boolean isVideo) {
        if (m == null) {
            return null;
        }
        if (isVideo && !EmptyUtils.isEmpty(m.getCloudinaryId())) {
            return CdnUrlBuilder.videoThumbnailUrl(m.getCloudinaryName(), m.getCloudinaryId(),
                    m.getWidth(), m.getHeight(), 0, 0, VIDEO_FRAME_SECOND);
        }
        return sized(m, null);
    }

    /**
     * A still frame of the video at the given size (the header of a news with videos).
     */
    public static String videoUrl(Media m, ImageSize size) {
        if (m == null) {
            return null;
        }
        if (EmptyUtils.isEmpty(m.getCloudinaryId())) {
            return m.getImageUrl();
        }
        return CdnUrlBuilder.videoThumbnailUrlForSize(m.getCloudinaryName(), m.getCloudinaryId(),
                m.getWidth(), m.getHeight(), size);
    }

    /**
     * The media copied into the simple form list items keep, its thumb worked out for the size.
     */
    public static MediaSimple fromMedia(Media m, ImageSize size) {
        if (m == null) {
            return null;
        }
        MediaSimple s = new MediaSimple();
        s.cloudinary_id = m.getCloudinaryId();
        s.cloudinary_name = m.getCloudinaryName();
        s.width = m.getWidth();
        s.height = m.getHeight();
        s.media_type = m.getMediaType();
        if (EmptyUtils.isEmpty(s.cloudinary_id)) {
            s.thumb = s.url = m.getImageUrl();
        } else {
            s.getThumb(size, VIDEO_FRAME_SECOND);
            s.getUrl();
        }
        return s;
    }

    // --- media containers ---

    /**
     * The media a container shows as its picture: photo, image or video, else header or thumb.
     */
    public static Media getMedia(MediaContainer mc, boolean preferThumb) {
        if (mc == null) {
            return null;
        }
        Media m = preferThumb ? mc.getThumbOrHeaderMedia() : mc.getPhotoOrImageOrVideo();
        if (m == null) {
            m = preferThumb ? mc.getPhotoOrImageOrVideo() : mc.getHeaderOrThumbMedia();
        }
        return m;
    }

    private static String containerSized(MediaContainer mc, boolean preferThumb, ImageSize size) {
        if (mc == null) {
            return null;
        }
        Media m = getMedia(mc, preferThumb);
        return m != null ? sized(m, size) : mc.getMainMediaUrl();
    }

    public static String getImageUrl(MediaContainer mc, ImageSize size) {
        return containerSized(mc, false, size);
    }

    /**
     * The thumb (else header) is taken before the photo.
     */
    public static String getThumbUrl(MediaContainer mc, ImageSize size) {
        return containerSized(mc, true, size);
    }

    public static String getHeaderUrl(MediaContainer mc, ImageSize size) {
        return mc == null ? null : sized(mc.getHeaderOrThumbMedia(), size);
    }

    /**
     * The picture of a container as a simple media with its thumb for the size.
     */
    public static MediaSimple fromContainer(MediaContainer mc, ImageSize size) {
        return fromMedia(getMedia(mc, false), size);
    }

    // --- avatars (the thumb of a profile's or poi's media, square) ---

    /**
     * The avatar at size x size pixels. The url is kept under the owner's id (cacheKey), so a
     * list asks the url builder once per owner and size.
     */
    public static String getAvatarUrl(MediaContainer mc, String cacheKey, int size) {
        Media thumb = mc == null ? null : mc.getThumbOrHeaderMedia();
        if (thumb == null) {
            return null;
        }
        if (EmptyUtils.isEmpty(thumb.getCloudinaryId())) {
            return thumb.getImageUrl();
        }
        if (EmptyUtils.isEmpty(cacheKey)) {
            return getMediaUrl(thumb, size);
        }
        return CdnUrlBuilder.cachedImageUrl(thumb.getCloudinaryId(), thumb.getCloudinaryName(),
                cacheKey + thumb.getCloudinaryId(), thumb.getWidth(), thumb.getHeight(), size);
    }

    public static String getAvatarUrl(MediaContainer mc, String cacheKey, ImageSize size) {
        return getAvatarUrl(mc, cacheKey, size == null ? 0 : size.width);
    }

    // --- simple media (the api models' containers) ---

    private static String simpleSized(MediaSimple s, ImageSize size, int second) {
        if (s == null) {
            return null;
        }
        if (EmptyUtils.isEmpty(s.cloudinary_id)) {
            return !EmptyUtils.isEmpty(s.thumb) ? s.thumb : s.url;
        }
        return s.getThumb(size, second);
    }

    public static String getImageUrl(MediaSimple s, ImageSize size) {
        return simpleSized(s, size, VIDEO_FRAME_SECOND);
    }

    /**
     * A still frame of the video taken at the given second.
     */
    public static String videoHeaderUrl(MediaSimple s, ImageSize size, int second) {
        if (s == null) {
            return null;
        }
        if (EmptyUtils.isEmpty(s.cloudinary_id)) {
            return !EmptyUtils.isEmpty(s.thumb) ? s.thumb : s.url;
        }
        return CdnUrlBuilder.videoThumbnailUrl(s.cloudinary_name, s.cloudinary_id, (int) s.width,
                (int) s.height, size == null ? 0 : size.width, size == null ? 0 : size.height, second);
    }

    /**
     * The container's picture (header, else thumb, else image) with its thumb for the size; null
     * without one.
     */
    public static MediaSimple getSimpleMedia(MediaContainerSimple mc, ImageSize size) {
        if (mc == null) {
            return null;
        }
        MediaSimple s = mc.getHeaderOrThumbMedia();
        if (s == null) {
            s = mc.image != null ? mc.image : mc.video;
        }
        if (s != null) {
            simpleSized(s, size, VIDEO_FRAME_SECOND);
        }
        return s;
    }

    public static String getImageUrl(MediaContainerSimple mc, ImageSize size) {
        return mc == null ? null : simpleSized(mc.getThumbHeaderOrMedia(), size, VIDEO_FRAME_SECOND);
    }

    // --- by cloud name and id ---

    /**
     * An image or video of the default cloud, limited to the size (0 for no limit).
     */
    public static String cloudinaryUrl(String cloudinaryId, boolean isVideo, int width, int height) {
        if (isVideo) {
            return width > 0 || height > 0
                    ? CdnUrlBuilder.videoThumbnailUrl(null, cloudinaryId, Integer.MAX_VALUE, Integer.MAX_VALUE, width, height, VIDEO_FRAME_SECOND)
                    : CdnUrlBuilder.videoMp4Url(null, cloudinaryId);
        }
        return CdnUrlBuilder.imageUrlScaled(null, cloudinaryId, width, height);
    }

    /**
     * The video as mp4; a non-empty extension (e.g. ".m3u8" for a stream) replaces the mp4 file.
     */
    public static String videoUrl(String cloudName, String cloudinaryId, String extension) {
        String url = CdnUrlBuilder.videoMp4Url(cloudName, cloudinaryId);
        if (url == null || EmptyUtils.isEmpty(extension)) {
            return url;
        }
        return url.substring(0, url.length() - ".mp4".length()) + extension;
    }

    /**
     * A still frame of a news video.
     */
    public static String getVideoThumbUrl(MobileContent.MobileMedia video) {
        if (video == null) {
            return null;
        }
        return CdnUrlBuilder.videoThumbnailUrl(video.getCloudinaryName(), video.getCloudinaryId(), 0, 0, 0, 0, VIDEO_FRAME_SECOND);
    }

    /**
     * Urls the app loads go over https; with keepScheme a url is left as it came.
     */
    public static String adjustUrl(String url, boolean keepScheme) {
        if (url == null || keepScheme) {
            return url;
        }
        return url.startsWith("http://") ? "https://" + url.substring("http://".length()) : url;
    }

    // --- activities ---

    /**
     * The id likes, ratings and comments of a shown activity go to.
     */
    public static String getActivityId(UserActivity activity) {
        return activity == null ? null : activity.getId();
    }

    /**
     * The media an activity shows: its photo or video, else the target's, else its picture.
     */
    public static Media activityMedia(UserActivity activity) {
        if (activity == null || activity.getMedia() == null) {
            return null;
        }
        MediaContainer mc = activity.getMedia();
        Media m = mc.getPhotoOrVideo();
        if (m == null) {
            m = mc.getTarget();
        }
        return m != null ? m : getMedia(mc, false);
    }

    /**
     * The media of an activity that points at another one: the activity's own, else the target
     * activity's.
     */
    public static Media resolveMedia(UserActivity activity, MediaContainer targetMedia) {
        Media m = activityMedia(activity);
        return m != null ? m : getMedia(targetMedia, false);
    }

    /**
     * The full url of the activity's media: the mp4 of a video, the full image otherwise.
     */
    public static String activityUrl(UserActivity activity) {
        Media m = activityMedia(activity);
        if (m == null) {
            return activity == null || activity.getMedia() == null ? null : activity.getMedia().getMainMediaUrl();
        }
        if (isVideo(m) && !EmptyUtils.isEmpty(m.getCloudinaryId())) {
            return CdnUrlBuilder.videoMp4Url(m.getCloudinaryName(), m.getCloudinaryId());
        }
        return sized(m, null);
    }

    public static String activityThumbUrl(UserActivity activity) {
        return mediaPreviewUrl(activityMedia(activity));
    }

    public static MediaSimple fromActivity(UserActivity activity, ImageSize size) {
        return fromMedia(activityMedia(activity), size);
    }

    // --- what the gallery hands back ---

    /**
     * Whether the gallery changed the social state (likes, comments, shares) of the activity.
     */
    public static boolean urlsChanged(BaseModel activity, Image image) {
        return activity.isLiked() != image.isLiked || activity.getLikeCount() != image.likeCount
                || activity.isShared() != image.isShared || activity.getShareCount() != image.shareCount
                || activity.getCommentCount() != image.commentCount;
    }

    public static void copyUrls(BaseModel activity, Image image) {
        activity.setLiked(image.isLiked);
        activity.setLikeCount(image.likeCount);
        activity.setShared(image.isShared);
        activity.setShareCount(image.shareCount);
        activity.setCommentCount(image.commentCount);
    }

    public static boolean imageUrlsChanged(Image image, Image result) {
        return image.isLiked != result.isLiked || image.likeCount != result.likeCount
                || image.isShared != result.isShared || image.shareCount != result.shareCount
                || image.commentCount != result.commentCount;
    }

    public static void copyImageUrls(Image image, Image result) {
        image.isLiked = result.isLiked;
        image.likeCount = result.likeCount;
        image.isShared = result.isShared;
        image.shareCount = result.shareCount;
        image.commentCount = result.commentCount;
    }

    // --- opening links ---

    /**
     * Opens the url in the app that handles it (a browser, or the YouTube app for its links).
     */
    public static void openUrl(String url, Activity activity) {
        if (EmptyUtils.isEmpty(url) || activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // nothing can show it
        }
    }

    /**
     * Opens a YouTube video, given by its url or by its id.
     */
    public static void openYoutube(String urlOrId, Activity activity) {
        if (EmptyUtils.isEmpty(urlOrId)) {
            return;
        }
        openUrl(urlOrId.startsWith("http") ? urlOrId : "https://www.youtube.com/watch?v=" + urlOrId, activity);
    }

    /**
     * The preview image YouTube serves for a video id.
     */
    public static String getYoutubeThumbUrl(String videoId) {
        return EmptyUtils.isEmpty(videoId) ? null : "https://img.youtube.com/vi/" + videoId + "/0.jpg";
    }
}
