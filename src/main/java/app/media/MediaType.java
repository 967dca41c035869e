package app.media;

/**
 * The type of media (image, video, etc)
 */
public enum MediaType {
    IMAGE("image"),
    VIDEO("video");

    /**
     * The default is IMAGE, whose mediaType string is "image".
     */
    public static final MediaType DEFAULT = IMAGE;

    public String mediaType;

    MediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
