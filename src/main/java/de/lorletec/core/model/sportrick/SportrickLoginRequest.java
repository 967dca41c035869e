/*
 * Carries the credentials under the JSON names username and password; the constructor sets both
 * exactly as given, with no check.
 */
package de.lorletec.core.model.sportrick;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the Sportrick login and register calls.
 */
public class SportrickLoginRequest {

    @SerializedName("username")
    public String username;

    @SerializedName("password")
    public String password;

    public SportrickLoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
