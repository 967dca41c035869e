package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicInteger;

import app.locale.ResultCallback;

/**
 * Starts screens for a result from an activity or fragment at any time: the result comes back to
 * a callback through the activity's result registry (the request code names the registration),
 * which is dropped once the result arrived.
 */
public final class ActivityLauncher {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private ActivityLauncher() {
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
     * Starts intent; its result goes to callback (which may be null).
     *
     * @return the launcher used, null when caller has no result registry (e.g. a detached
     * fragment)
     */
    public static ActivityResultLauncher<Intent> launchForResult(ActivityResultCaller caller, Intent intent, int requestCode,
                                                                 ActivityResultCallback<ActivityResult> callback) {
        ActivityResultRegistry registry = registryOf(caller);
        if (registry == null || intent == null) {
            return null;
        }
        String key = "ActivityLauncher#" + requestCode + "#" + NEXT_KEY.incrementAndGet();
        final ActivityResultLauncher<Intent>[] holder = new ActivityResultLauncher[1];
        holder[0] = registry.register(key, new ActivityResultContracts.StartActivityForResult(), result -> {
            holder[0].unregister();
            if (callback != null) {
                callback.onActivityResult(result);
            }
        });
        holder[0].launch(intent);
        return holder[0];
    }

    /**
     * Like launchForResult, for callbacks that take the result data and code.
     */
    public static void startForResult(ActivityResultCaller caller, Intent intent, int requestCode, ResultCallback callback) {
        launchForResult(caller, intent, requestCode,
                callback == null ? null : result -> callback.handleResult(result.getData(), result.getResultCode()));
    }

    /**
     * Starts target, without extras, for a result nobody waits for.
     */
    public static void launch(ActivityResultCaller caller, Class<?> target, int requestCode) {
        launchForResult(caller, createIntent(caller, target), requestCode, null);
    }

    private static ActivityResultRegistry registryOf(ActivityResultCaller caller) {
        if (caller instanceof ComponentActivity) {
            return ((ComponentActivity) caller).getActivityResultRegistry();
        }
        if (caller instanceof Fragment && ((Fragment) caller).getActivity() != null) {
            return ((Fragment) caller).requireActivity().getActivityResultRegistry();
        }
        return null;
    }
}
