package app.login;

import app.auth.UserAccount;

/**
 * Login callback without an action that also carries a {@link UserAccount} and a description.
 */
public class PendingLoginCallback extends LoginCallback {
    public UserAccount pendingAction;

    public String description;

    /**
     * Passes null, so action starts out null.
     */
    public PendingLoginCallback(String tag) {
        super(null, tag);
    }
}
