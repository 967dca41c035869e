package app.legal;

import app.core.ThemeColors;

public final class ProviderFragmentInjector {

    /**
     * Assigns the theme colors to the configuration field of RecoveryDialog.
     */
    public static void injectPresenter(RecoveryDialog fragment, ThemeColors presenter) {
        fragment.configuration = presenter;
    }
}
