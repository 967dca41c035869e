/*
 * A Gson-mapped response that holds one token string under the key token.
 */
package app.deeplink;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {
    @SerializedName("token")
    public String token;
}
