package utils;

import android.app.Activity;

/**
 * Runs work of background callbacks on an activity's main thread.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void runOnUiThread(Activity activity, Runnable action) {
        activity.runOnUiThread(action);
    }

    /**
     * Runs action on the main thread unless the activity is finishing or gone by then.
     */
    public static void runIfAlive(Activity activity, Runnable action) {
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                action.run();
            }
        });
    }
}
