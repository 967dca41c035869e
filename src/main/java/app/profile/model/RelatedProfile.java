/*
 * Gson model of one related profile with id, username and media, as listed in ProfileRelations.
 */
package app.profile.model;

import de.lorletec.api.modelnoproguard.media.MediaContainerSimple;

import com.google.gson.annotations.SerializedName;

public class RelatedProfile {

    @SerializedName("_id")
    public String _id;

    @SerializedName("username")
    public String username;

    @SerializedName("media")
    public MediaContainerSimple media;

}
