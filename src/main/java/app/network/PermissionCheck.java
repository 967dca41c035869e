/*
 * Error result whose key holds a permission name, with an optional value, resource id, request
 * code and extra. The check methods compare the key with the given names. On a match they show the
 * error message as a toast and return whether it was shown. With no match they return true. No
 * system permission state is queried; hasAnyPermission only compares strings, and its context
 * matters only for the null test.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Collection;

import app.api.response.ErrorMessages;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;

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

    /**
     * Returns true when the activity is gone or finishing. Otherwise it returns true once a short
     * toast is posted to the UI thread, before it is displayed.
     */
    public boolean showError(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        if (cause == null) {
            return false;
        }
        String msg = ErrorMessages.errorMessageFor(activity, messageResId, messageKey, detail, true);
        if (!EmptyUtils.isEmpty(msg)) {
            activity.runOnUiThread(() -> showToast(activity, msg));
            return true;
        }
        return false;
    }

    private static void showToast(Activity activity, String msg) {
        // Runs later on the UI thread, so the finishing state is checked again.
        if (activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public boolean checkPermission(Context context, String permission) {
        // Example: key "android.permission.CAMERA" with the same name shows the toast and returns
        // whether it appeared; any other name returns true.
        if (!EqualityUtils.stringsEqual(key, permission)) {
            return true;
        }
        return showToast(context);
    }

    public boolean checkPermissionsFor(Fragment fragment, String... permissions) {
        // A null fragment is treated as passing and returns true.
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
        // Blocked means the key matches but there is neither a cause nor a detail text.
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
        // A null context or an empty list gives false, so checkPermissions and
        // checkPermissionsAndToast return true.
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
        // An empty Collection counts as no value; any other non-null object counts as a value.
        if (value == null) {
            return false;
        }
        if (value instanceof Collection) {
            return !((Collection<?>)value).isEmpty();
        }
        return true;
    }
}
