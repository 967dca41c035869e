package de.lorletec.core.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a patch: the id of the patched object.
 */
public class UserIdResponse {

    @SerializedName("_id")
    public String id;
}
