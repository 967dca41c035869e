/*
 * Checks and requests the camera, external-storage-read and audio-recording runtime permissions
 * for fragments, and reads the results that come back. Requests sent here use the fixed codes 112
 * for storage, 114 for audio and 115 for camera. The isCameraGranted, isStorageGranted and
 * isAudioGranted helpers match results against those same numbers, so both sides must change
 * together. A check that throws RuntimeException is logged and reported as not granted.
 */
package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import logging.Logger;

public class PermissionUtils {


    public static boolean hasCameraPermission(Context context) {
        return hasPermission(context, Manifest.permission.CAMERA);
    }

    /**
     * requireContext throws when the fragment is detached, so the Fragment overloads must be
     * called while it is attached.
     */
    public static boolean hasCameraPermission(Fragment fragment) {
        return hasCameraPermission(fragment.requireContext());
    }

    public static boolean hasStoragePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean hasStoragePermission(Fragment fragment) {
        return hasStoragePermission(fragment.requireContext());
    }

    public static boolean hasAudioPermission(Context context) {
        return hasPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasAudioPermission(Fragment fragment) {
        return hasAudioPermission(fragment.requireContext());
    }

    public static boolean isAllGranted(int requestCode, int expectRequestCode, int... grantResults) {
        // An empty result array counts as denied, as does any entry not granted, e.g. codes 112
        // and 112 with results {GRANTED, DENIED} give false.
        if (requestCode != expectRequestCode || grantResults.length == 0) {
            return false;
        }

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when a result came back and every entry is PERMISSION_GRANTED, whatever the request.
     */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(int[] grantResults) {
        // Looks only at the first result, so later entries of a multi-permission request are
        // ignored; an empty array gives false.
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCameraGranted(int requestCode, int[] grantResults) {
        // 115 must match the code requestCameraPermission sends, or camera results never match
        // here.
        return isRequestGranted(115, requestCode, grantResults);
    }

    public static boolean isStorageGranted(int requestCode, int[] grantResults) {
        return isRequestGranted(112, requestCode, grantResults);
    }

    public static boolean isAudioGranted(int requestCode, int[] grantResults) {
        return isRequestGranted(114, requestCode, grantResults);
    }

    public static boolean isRequestGranted(int expectedCode, int requestCode, int[] grantResults) {
        // A code mismatch short-circuits, so results of another request are never inspected.
        return requestCode == expectedCode && isGranted(grantResults);
    }

    public static boolean hasAllPermissions(Context context, String... permissions) {
        // Stops at the first missing permission; an empty permission list gives true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) return false;
        }

        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            Logger.logFormatted(e, "Failed to check permission: %s", permission);
        }

        return false;
    }

    /**
     * Called at once only when the permission is already held; after a new request the outcome
     * comes through the fragment's permission-result callback instead.
     */
    public interface PermissionCallback {
        void onGranted();
    }

    public static void requestStoragePermissionWithCallback(Fragment fragment, PermissionCallback callback) {
        if (hasStoragePermission(fragment)) {
            callback.onGranted();
        } else {
            requestStoragePermission(fragment);
        }
    }

    public static void requestStoragePermission(Fragment fragment) {
        fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 112);
    }

    public static void requestCameraPermission(Fragment fragment) {
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 115);
    }

    public static void requestAudioPermission(Fragment fragment) {
        fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 114);
    }

    public static boolean requestPermissionsIfMissing(Fragment fragment, int requestCode, String... physicalAddress) {
        // True means all are held and the caller may go on now; false means a request for every
        // entry of physicalAddress was sent and its answer arrives later under requestCode.
        boolean hasPermission = PermissionUtils.hasAllPermissions(fragment.getContext(), physicalAddress);
        if (hasPermission) return true;

        fragment.requestPermissions(physicalAddress, requestCode);
        return false;
    }

    /**
     * True when the user turned down one of the permissions before and may be told why the app
     * asks; false once they chose not to be asked again, or were never asked.
     */
    public static boolean shouldShowRationale(android.app.Activity activity, String... permissions) {
        // One permission that wants a rationale is enough to return true.
        for (String permission : permissions) {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) return true;
        }
        return false;
    }
}
