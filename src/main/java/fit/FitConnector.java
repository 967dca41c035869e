package fit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.FitnessOptions;

import app.workout.model.SyncFlags;
import googlefit.GoogleFitImporter;

/**
 * Connects the app to Google Fit for the enabled metrics: the activity recognition permission
 * (Android 10 and later) and the Google account's consent to read the data.
 */
public class FitConnector {

    /** request code of the Google account's consent screen */
    public static final int REQUEST_FIT_ACCESS = 1301;
    /** request code of the activity recognition permission */
    public static final int REQUEST_ACTIVITY_PERMISSION = 1302;

    private final FitnessOptions options;

    public FitConnector(SyncFlags config) {
        this.options = GoogleFitImporter.fitnessOptions(config);
    }

    /**
     * True when everything is granted already. Otherwise the missing permission or consent is
     * asked for, and the answer comes to the fragment's onRequestPermissionsResult or
     * onActivityResult.
     */
    public boolean connect(Fragment fragment) {
        if (!hasActivityPermission(fragment)) {
            fragment.requestPermissions(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, REQUEST_ACTIVITY_PERMISSION);
            return false;
        }
        return isAuthorized(fragment);
    }

    /**
     * True when this was the activity recognition request and it was granted.
     */
    public boolean handlePermissionResult(int requestCode, int[] grantResults) {
        return requestCode == REQUEST_ACTIVITY_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the Google account has consented. Otherwise its consent screen is opened for the
     * fragment.
     */
    public boolean isAuthorized(Fragment fragment) {
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(fragment.requireContext(), options);
        if (GoogleSignIn.hasPermissions(account, options)) {
            return true;
        }
        GoogleSignIn.requestPermissions(fragment, REQUEST_FIT_ACCESS, account, options);
        return false;
    }

    /**
     * True when this was the consent screen's answer and the account consented.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data, Fragment fragment) {
        if (requestCode != REQUEST_FIT_ACCESS || resultCode != Activity.RESULT_OK) {
            return false;
        }
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(fragment.requireContext(), options);
        return GoogleSignIn.hasPermissions(account, options);
    }

    private static boolean hasActivityPermission(Fragment fragment) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACTIVITY_RECOGNITION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
