package app.image;

import android.util.DisplayMetrics;

import image.ImageSize;

/**
 * The sizes a screen asks its images in: the screens fill in what they know (screen width,
 * avatar and comment image sizes, ...) and hand the config to the stream and list jobs, whose
 * items and image loader read it. A size of null leaves the image at the service's default.
 */
public class ImageConfig {
    /** The size list and stream images are requested at. */
    public ImageSize imageSize;
    /** The same size, as the search and detail screens name it. */
    public ImageSize size;
    /** Side of the square author avatars, in pixels. */
    public int avatarSize;
    public int screenWidth;
    /** The screen width as a square size, for images that fill the screen's width. */
    public ImageSize screenSize;
    /** Room for an image beside the avatar, e.g. in a comment. */
    public ImageSize contentSize;
    public ImageSize commentImageSize;
    public ImageSize newsImageSize;
    public ImageSize sizeConfig;
    /** Size of the images that the options of a detail screen show. */
    public ImageSize options;
    /** Sizes of an image's main picture, its preview and its thumbnail. */
    public ImageSize mainSize;
    public ImageSize previewSize;
    public ImageSize thumbSize;
    /** Size of feed entries, and of the news that an entry shares. */
    public ImageSize defaultSize;
    public ImageSize sharedNewsSize;
    /** Size of thumbnails; a side of 0 keeps the loader's default. */
    public ImageSize thumbnailSize;
    /** Side of the stream's profile pictures. */
    public int baseSize;
    /** Pixel width and image size that the stream jobs hand to their items; the loader asks
     * stream images width pixels wide. */
    public int width;
    public ImageSize height;
    /** When set, shared news thumbs are loaded at width and width / scale. */
    public AspectRatio aspectRatio;
    /** Width of the list the images are shown in, in pixels, and the display it is shown on. */
    public int widthPx;
    public DisplayMetrics display;
    public final Transform transform = new Transform();

    public ImageConfig() {
    }

    /**
     * A config that asks every image in the one size given.
     */
    public ImageConfig(ImageSize size) {
        this.imageSize = size;
        this.size = size;
        this.mainSize = size;
        this.defaultSize = size;
        if (size != null) {
            this.width = size.width;
        }
    }

    /**
     * Width divided by height, e.g. 2 for an image of 1080 x 540.
     */
    public static class AspectRatio {
        public final float scale;

        public AspectRatio(float scale) {
            this.scale = scale;
        }
    }

    /**
     * What the image service does to the image besides scaling it.
     */
    public static class Transform {
        /** JPEG quality, 1 to 100; 0 keeps the service's default. */
        public int quality;
    }
}
