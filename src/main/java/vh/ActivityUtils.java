package vh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import utils.ThreadUtils;

/**
 * Starting screens from an activity or fragment (an ActivityResultCaller), and running work of
 * background callbacks on an activity's main thread.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * An intent for target from caller; null for a fragment no longer attached.
     */
    public static Intent createIntent(ActivityResultCaller caller, Class<?> target) {
        Context context = caller instanceof Activity ? (Activity) caller
                : caller instanceof Fragment ? ((Fragment) caller).getContext() : null;
        return context == null ? null : new Intent(context, target);
    }

    /**
     * Starts intent for a result: through launcher when given (it reports the result), else with
     * requestCode to the caller's onActivityResult. A null intent starts nothing.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public static void startForResult(ActivityResultCaller caller, Intent intent, int requestCode, ActivityResultLauncher<?> launcher) {
        if (intent == null) return;
        if (launcher != null) {
            ((ActivityResultLauncher<Intent>) launcher).launch(intent);
        } else if (caller instanceof Activity) {
            ((Activity) caller).startActivityForResult(intent, requestCode);
        } else if (caller instanceof Fragment) {
            ((Fragment) caller).startActivityForResult(intent, requestCode);
        }
    }

    public static void runOnUiThread(Activity activity, Runnable action) {
        ThreadUtils.runOnUiThread(activity, action);
    }
}
