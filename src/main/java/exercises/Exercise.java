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
}
