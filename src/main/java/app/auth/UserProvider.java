package app.auth;

/**
 * Who the signed-in user is, for screens and URLs that need the ids only: the user's id, the key
 * the session shows (its selected project) and the project the user belongs to.
 */
public interface UserProvider {

    String getUserId();

    String getUserKey();

    String getProjectKey();
}
