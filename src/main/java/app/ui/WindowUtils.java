package app.ui;

import android.view.Window;

/**
 * The system UI flags of a window (View.SYSTEM_UI_FLAG_*), e.g. to lay content out behind the
 * status bar.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Adds flags to the window's system UI flags.
     */
    public static void setSystemUiFlags(Window window, int flags) {
        int current = window.getDecorView().getSystemUiVisibility();
        window.getDecorView().setSystemUiVisibility(current | flags);
    }

    /**
     * Replaces the window's system UI flags by flags.
     */
    public static void setSystemUiVisibility(Window window, int flags) {
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
