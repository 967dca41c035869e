package app.login;

import app.auth.UserAccount;

/**
 * Login callback without a details callback that also carries a {@link UserAccount} and a description.
 */
public class PendingLoginCallback extends LoginCallback {
    public UserAccount pendingAction;

    public String description;

    /**
     * Passes null, so callbackHelper starts out null.
     */
    public PendingLoginCallback(String tag) {
        super(null, tag);
    }
}
