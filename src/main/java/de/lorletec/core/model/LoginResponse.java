package de.lorletec.core.model;

import com.google.gson.annotations.SerializedName;

import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.user.User;

import java.util.List;

/**
 * What auth/login, auth/register and auth/refresh-token answer: the tokens the app sends from then
 * on, the user with the id of his profile and, where the server embeds it, the profile itself.
 */
public class LoginResponse {

    /**
     * Access token; AuthService hands it to the interceptor, which sends it as x-access-token.
     */
    @SerializedName("token")
    public String token;

    /**
     * The token a refresh answers with (auth/refresh-token), stored as AUTH_TOKEN.
     */
    @SerializedName("authentication")
    public String authentication;

    @SerializedName("refreshToken")
    public String refreshToken;

    @SerializedName("profileId")
    public String profileId;

    @SerializedName("profile")
    public Profile profile;

    @SerializedName("user")
    public User user;

    /**
     * False while a registration waits for the user to confirm it.
     */
    @SerializedName("confirmed")
    public boolean confirmed;

    /**
     * The errors of the steps after the login itself (AuthService.login); not sent by the server.
     */
    public transient List<Throwable> errors;

    public boolean isUserConfirmed() {
        return confirmed;
    }
}
