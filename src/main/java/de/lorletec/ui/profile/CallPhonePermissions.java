/*
 * Asks for CALL_PHONE on a ProfileActivity: callPhone runs at once if the permission is already
 * granted, otherwise after a result for request code 2 in which all permissions were granted.
 */
package de.lorletec.ui.profile;

import androidx.core.app.ActivityCompat;

import app.ui.PermissionUtils;

final class CallPhonePermissions {
    private static final String[] permissions = {"android.permission.CALL_PHONE"};

    static void requestCallPhonePermission(final ProfileActivity activity) {
        if (PermissionUtils.hasAllPermissions(activity, permissions)) {
            activity.callPhone();
        } else {
            ActivityCompat
                    .requestPermissions(activity, permissions, 2);
        }

    }

    static void onCallPhonePermissionResult(ProfileActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Must match the code passed to requestPermissions; results for other codes are
            // ignored.
            case 2: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.callPhone();
                }

                return;
            }
        }
    }
}
