package app.model2;

import ob.c_2;

public class MediaItem {

    @c_2("_id")
    public String _id;
    @c_2("username")
    public String username;
    @c_2("media")
    public Media2 media;

    /**
     * Returns null when media or its thumb is null, so callers need no nested null checks.
     */
    public String getThumbCloudinaryId() {
        return media == null || media.thumb == null ? null : media.thumb.cloudinary_id;
    }

    /**
     * Returns null under the same conditions as getThumbCloudinaryId.
     */
    public String getThumbCloudinaryName() {
        return media == null || media.thumb == null ? null : media.thumb.cloudinary_name;
    }

    private static class Media2 {
        @c_2("thumb")
        public Thumb thumb;
    }

    private static class Thumb {
        @c_2("cloudinary_id")
        public String cloudinary_id;
        @c_2("cloudinary_name")
        public String cloudinary_name;
    }
}
