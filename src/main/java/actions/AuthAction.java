package actions;

/**
 * What a sign-in request did: log in, register a new account, or link an account to the one
 * signed in. The login result carries it, so the screen can tell the outcomes apart.
 */
public enum AuthAction {
    Login,
    Register,
    Link
}
