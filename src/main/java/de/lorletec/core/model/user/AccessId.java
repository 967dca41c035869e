package de.lorletec.core.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * An access id of the profile: the code a member identifies with, of a given type
 * ("workout" for the training devices).
 */
public class AccessId {

    @SerializedName("_id")
    public String _id;

    @SerializedName("access_code")
    public String access_code;

    @SerializedName("type")
    public String type;

    public AccessId(String access_code, String type) {
        this.access_code = access_code;
        this.type = type;
    }
}
