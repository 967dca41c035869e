package project;

import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;

import com.google.gson.annotations.SerializedName;

/**
 * A default service of the project (api/services?is_default=$true), offered for selection as a
 * ServiceItem.
 */
public class DefaultService {

    @SerializedName("_id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("media")
    public MediaContainerSimple media;
}
