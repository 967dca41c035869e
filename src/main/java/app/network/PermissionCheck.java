package app.network;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Collection;

import app.api.response.ErrorMessages;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

/**
 * Methods return true when this result is not for the given permissions or when an error was
 * shown. They return false when it matches and nothing was shown.
 */
public class PermissionCheck<T> extends ErrorResult {

    public boolean showToast;
    public int requestCode;
    public T value;
    public Integer resId;
    public Object extra;

    public PermissionCheck(String permission) {
        super(permission);
    }

    public PermissionCheck(Integer resId, String permission) {
        super(permission);
        this.resId = resId;
    }

    public boolean showError(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            // An activity that is gone or finishing counts as handled, so callers stop.
            return true;
        }
        if (cause == null) {
            return false;
        }
        String msg = ErrorMessages.errorMessageFor(activity, messageResId, messageKey, detail, true);
        if (!EmptyUtils.isEmpty(msg)) {
            // Posting to the UI thread lets this run from any thread. showToast checks isFinishing
            // again because the activity may finish before the post runs.
            activity.runOnUiThread(() -> showToast(activity, msg));
            return true;
        }
        return false;
    }

    private static void showToast(Activity activity, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public boolean checkPermission(Context context, String permission) {
        if (!EqualityUtils.stringsEqual(key, permission)) {
            return true;
        }
        return showToast(context);
    }

    public boolean checkPermissionsFor(Fragment fragment, String... permissions) {
        if (fragment == null) {
            return true;
        }
        return checkPermissions(fragment.getContext(), permissions);
    }

    public boolean checkPermissions(Context context, String... permissions) {
        if (hasAnyPermission(context, permissions)) {
            return showToast(context);
        }
        return true;
    }

    public boolean checkPermissionsAndToast(Activity activity, String... permissions) {
        if (hasAnyPermission(activity, permissions)) {
            return showError(activity);
        }
        return true;
    }

    public boolean isPermissionBlocked(String permission) {
        // Blocked means the key matches but there is neither a cause nor a detail.
        return EqualityUtils.stringsEqual(key, permission) && !hasCause() && EmptyUtils.isEmpty(detail);
    }

    /**
     * @return true when the key differs from the permission, otherwise whether an error occurred
     */
    public boolean isPermissionMissing(String permission) {
        if (!EqualityUtils.stringsEqual(key, permission)) {
            return true;
        }
        return hasCause();
    }

    public boolean hasPermission(String permission) {
        return EqualityUtils.stringsEqual(key, permission);
    }

    public boolean hasAnyPermission(Context context, String... permissions) {
        // With a null context or no permissions, the check returns false, which makes the callers
        // return true.
        if (context == null || EmptyUtils.isEmpty(permissions)) {
            return false;
        }
        for (String permission : permissions) {
            if (EqualityUtils.stringsEqual(key, permission)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasValue() {
        if (value == null) {
            return false;
        }
        // An empty collection counts as having no value.
        if (value instanceof Collection) {
            return !((Collection<?>)value).isEmpty();
        }
        return true;
    }

    // The screens ask the same questions under their own names. "Not mine, or an error was
    // shown" (stop handling) is checkPermission:

    public boolean checkResponse(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean shouldIgnore(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean shouldSkip(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean isIgnored(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean isIgnored(Fragment fragment, String key) {
        return checkPermission(fragment.getContext(), key);
    }

    public boolean isIgnoredIn(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean isInvalid(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean isNotFor(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean isNotForSession(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean isForOther(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean isForRequest(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean isHandled(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean isHandled(Context context, String... keys) {
        return checkPermissions(context, keys);
    }

    public boolean isHandledBy(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean matches(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean matchesRequest(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean hasMissingPermissions(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean hasError(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean hasFailed(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean handleError(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean handleErrorFor(Context context, String key) {
        return checkPermission(context, key);
    }

    public boolean handleResult(Context context, String key) {
        return checkPermission(context, key);
    }

    // "Is this mine" is hasPermission:

    public boolean hasRequestId(String key) {
        return hasPermission(key);
    }

    public boolean isForSession(String key) {
        return hasPermission(key);
    }

    public boolean isTarget(Fragment fragment, String key) {
        return hasPermission(key);
    }

    // Whether it failed, and showing the error:

    public boolean hasError() {
        return hasCause();
    }

    public boolean hasFailed() {
        return hasCause();
    }

    public boolean isFailed() {
        return hasCause();
    }

    public boolean isSuccess() {
        return hasNoCause();
    }

    public boolean isSuccessful() {
        return hasNoCause();
    }

    public boolean hasError(Context context) {
        return showToast(context);
    }

    public boolean hasFailed(Context context) {
        return showToast(context);
    }

    public boolean handleError(Context context) {
        return showToast(context);
    }

    // BusManager.post hands a result that is for its screen here: true when an error was shown.
    public boolean send(Activity activity) {
        return showError(activity);
    }

    public boolean showErrorIfFailed(Activity activity) {
        return showError(activity);
    }

    public String getErrorMessage(Context context) {
        return getMessage(context);
    }
}
