/*
 * Routes a phone-call request from GymDetailsActivity through the CALL_PHONE runtime permission.
 * If the permission is already held, the phone is dialled at once. If a rationale should be shown,
 * a callback is handed to the activity. Otherwise the permission is requested with request code 1.
 * The activity must forward onRequestPermissionsResult here with that same code so that a grant
 * leads to dialPhone. The callback holds the activity weakly, so a pending rationale does not keep
 * a finished activity alive.
 */
package de.lorletec.ui.gyms;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import app.ui.PermissionUtils;
import permissions.dispatcher.PermissionRequest;

final class GymCallPermissionHelper {

    private static final String[] callPermissions = new String[]{Manifest.permission.CALL_PHONE};

    static String[] getCallPermissions() {
        return callPermissions;
    }

    static void requestCallPermission(GymDetailsActivity activity) {
        if (PermissionUtils.hasAllPermissions(activity, callPermissions)) {
            activity.dialPhone();
        } else if (PermissionUtils.shouldShowRationale(activity, callPermissions)) {
            // The callback's proceed re-issues the request with code 1, and its cancel shows the
            // denied message.
            activity.onCallPhonePermission(new CallPermissionCallback(activity));
        } else {
            // request code 1 identifies the call permission request
            ActivityCompat.requestPermissions(activity, callPermissions, 1);
        }
    }

    static void onRequestPermissionsResult(GymDetailsActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Dials only when verifyPermissions accepts the returned grant results; every
                // other outcome shows the denied message.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.dialPhone();
                } else if (!PermissionUtils.shouldShowRationale(activity, callPermissions)) {
                    activity.showPermissionDenied();
                } else {
                    activity.showPermissionDenied();
                }
                break;
            }
        }
    }

    private static final class CallPermissionCallback implements PermissionRequest {

        private final WeakReference<GymDetailsActivity> activityRef;

        private CallPermissionCallback(GymDetailsActivity activityRef) {
            this.activityRef = new WeakReference<>(activityRef);
        }

        @Override
        public void proceed() {
            GymDetailsActivity activity = activityRef.get();
            // The activity may already have been collected while the rationale was shown; if so,
            // nothing happens.
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, GymCallPermissionHelper.getCallPermissions(), 1);
        }

        @Override
        public void cancel() {
            GymDetailsActivity activity = activityRef.get();
            if (activity == null) return;
            activity.showPermissionDenied();
        }
    }
}
