package app.deeplink;

import ob.c_2;

/**
 * Holds one token value; it stays null until assigned.
 */
public class TokenResponse {
    @c_2("token")
    public String token;
}
