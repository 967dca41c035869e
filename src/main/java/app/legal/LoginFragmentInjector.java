package app.legal;

import com.google.gson.Gson;

import app.core.ThemeColors;
import app.session.UserSession;

/**
 * Sets LoginFragment's fields from the graph; they are package-private, so this class stays in
 * app.legal.
 */
public final class LoginFragmentInjector {
    public static void inject(LoginFragment fragment, UserSession session, Gson gson, ThemeColors themeColors) {
        fragment.userRepository = session;
        fragment.tracker = session;
        fragment.gson = gson;
        fragment.themeColors = themeColors;
    }
}
