package navigation;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import vh.ActivityUtils;

/**
 * Starts a screen from an activity or fragment at any time and hands its result to a callback:
 * the launcher is registered with the activity's result registry under the request code and
 * removed again once the result has come.
 */
public final class ActivityResultRegistrar {

    private ActivityResultRegistrar() {
    }

    @SuppressWarnings("unchecked")
    public static void startForResult(ActivityResultCaller caller, Class<?> target, int requestCode,
                                      ActivityResultCallback<ActivityResult> callback) {
        Intent intent = ActivityUtils.createIntent(caller, target);
        ComponentActivity activity = caller instanceof ComponentActivity ? (ComponentActivity) caller
                : caller instanceof Fragment ? ((Fragment) caller).getActivity() : null;
        // A fragment no longer attached starts nothing.
        if (intent == null || activity == null) {
            return;
        }
        ActivityResultRegistry registry = activity.getActivityResultRegistry();
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = registry.register("result_" + requestCode, new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    launcher[0].unregister();
                    callback.onActivityResult(result);
                });
        launcher[0].launch(intent);
    }
}
