package exercises;

import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;

import com.google.gson.annotations.SerializedName;

/**
 * An exercise of the online training (api exercises): shown in the magazine details and listed
 * as a NewsSimple.
 */
public class Exercise {

    @SerializedName("_id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("media")
    public MediaContainerSimple media;

    /** populated on request: the category the exercise is filed under */
    @SerializedName("category")
    public Category category;

    /**
     * The category's refId, the part of the web training's path the exercise is found under; null
     * when the category wasn't populated.
     */
    public String getDomain() {
        return category == null ? null : category.refId;
    }

    public static class Category {
        @SerializedName("refId")
        public String refId;
    }
}
