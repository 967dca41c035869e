package app.deeplink;

import ob.c_2;

/**
 * Carries a single token value, stored exactly as passed in.
 */
public class TokenRequest {
    @c_2("token")
    public String token;

    public TokenRequest(String token) {
        this.token = token;
    }
}
