package de.lorletec.core.model.sportrick;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the Sportrick login, register and token calls: the token stored for later calls.
 */
public class SportrickLoginResponse {

    @SerializedName("token")
    public String token;
}
