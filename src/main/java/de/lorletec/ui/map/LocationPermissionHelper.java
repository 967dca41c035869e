/*
 * Asks for fine and coarse location permission with request code 0, unless both are already held.
 * Either an existing permission or a granted request ends in MapFragment.enableMyLocation.
 */
package de.lorletec.ui.map;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import app.ui.PermissionUtils;

final class LocationPermissionHelper {

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    static <B> void requestPermission(MapFragment<B> fragment) {
        FragmentActivity activity = fragment.requireActivity();
        if (!PermissionUtils.hasAllPermissions(activity, LOCATION_PERMISSIONS)) {
            fragment.requestPermissions(LOCATION_PERMISSIONS, 0);
        } else {
            fragment.enableMyLocation();
        }
    }

    static <B> void onLocationPermissionResult(MapFragment<B> fragment, int requestCode, int[] grantResults) {
        // A result counts only for request code 0, matching requestPermission, and only when
        // verifyPermissions accepts the grant results.
        if (requestCode == 0 && PermissionUtils.verifyPermissions(grantResults)) {
            fragment.enableMyLocation();
        }
    }
}
