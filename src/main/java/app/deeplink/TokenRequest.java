/*
 * A Gson request body that carries a single token string under the key token.
 */
package app.deeplink;

import com.google.gson.annotations.SerializedName;

public class TokenRequest {
    @SerializedName("token")
    public String token;

    public TokenRequest(String token) {
        this.token = token;
    }
}
