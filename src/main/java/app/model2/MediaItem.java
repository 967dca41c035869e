/*
 * Holds a media entry read by Gson, with its thumb's cloudinary_id and cloudinary_name nested two
 * levels deep.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class MediaItem {

    @SerializedName("_id")
    public String _id;
    @SerializedName("username")
    public String username;
    @SerializedName("media")
    public Media2 media;

    /**
     * Returns null instead of throwing when media or its thumb is absent. For example, JSON with
     * media but no thumb yields null.
     */
    public String getThumbCloudinaryId() {
        return media == null || media.thumb == null ? null : media.thumb.cloudinary_id;
    }

    public String getThumbCloudinaryName() {
        return media == null || media.thumb == null ? null : media.thumb.cloudinary_name;
    }

    private static class Media2 {
        @SerializedName("thumb")
        public Thumb thumb;
    }

    private static class Thumb {
        @SerializedName("cloudinary_id")
        public String cloudinary_id;
        @SerializedName("cloudinary_name")
        public String cloudinary_name;
    }
}
