package app.chat;

import app.core.ThemeColors;

/**
 * Injects the dependencies of {@link ChatFragment}
 */
public final class ChatFragmentInjector {

    /**
     * Writes the package-private field directly. It must run before loadData or applyThemeColors
     * read viewModel.
     */
    public static void setViewModel(ChatFragment target, ThemeColors viewModel) {
        target.viewModel = viewModel;
    }
}
