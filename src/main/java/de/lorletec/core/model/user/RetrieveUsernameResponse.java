package de.lorletec.core.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of auth/get-username: the username registered with the e-mail address asked for, or
 * none.
 */
public class RetrieveUsernameResponse {

    @SerializedName("username")
    public String username;
}
