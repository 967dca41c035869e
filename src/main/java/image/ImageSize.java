package image;

/**
 * Size in pixels that an image is requested at or shown in. A side of 0 is not fixed: the image
 * service scales it from the other side and the image's own aspect ratio.
 */
public class ImageSize implements java.io.Serializable {
    public int width;
    public int height;
    /**
     * Width over height of the place the image is shown in, where that differs from width/height
     * (e.g. a side of 0 that the screen fills); 0 when not set.
     */
    public float aspectRatio;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A square of the given side, as used for avatars and thumbnails.
     */
    public ImageSize(int size) {
        this(size, size);
    }
}
