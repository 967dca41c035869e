package app.login;

import app.auth.UserAccount;

/**
 * Login callback without an action that also carries a {@link UserAccount} and its access token.
 */
public class PendingLoginCallback extends LoginCallback {
    public UserAccount account;

    public String accessToken;

    /**
     * Passes null, so action starts out null.
     */
    public PendingLoginCallback(String tag) {
        super(null, tag);
    }
}
