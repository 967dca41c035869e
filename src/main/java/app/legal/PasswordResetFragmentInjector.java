package app.legal;

import app.core.ThemeColors;

public final class PasswordResetFragmentInjector {

    /**
     * Writes package-private fields directly, so this class must stay in app.legal.
     */
    public static void injectPresenter(PasswordResetFragment fragment, ThemeColors presenter) {
        fragment.presenter = presenter;
    }

    public static void injectGson(PasswordResetFragment fragment, com.google.gson.Gson gson) {
        fragment.gson = gson;
    }
}
