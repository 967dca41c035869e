package app.auth;

/**
 * What the fingerprint sign-in keeps encrypted on the device (as JSON): the login, here the user
 * id, and the secret it signs in with, here the session token. The profile settings store it when
 * the fingerprint sign-in is switched on; the login form reads it back after the prompt.
 */
public class Credentials {

    public String login;
    public String pass;

    public Credentials() {
    }

    public Credentials(String login, String pass) {
        this.login = login;
        this.pass = pass;
    }
}
