// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth, not served here). There is one
// account on the device, in memory; it holds no grant until permissions are requested, and the
// consent screen is answered at once: the grant is recorded and the fragment gets RESULT_OK for
// its request code.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public final class GoogleSignIn {

    private static final GoogleSignInAccount ACCOUNT = new GoogleSignInAccount();

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getAccountForExtension(android.content.Context context,
                                                             GoogleSignInOptionsExtension extension) {
        return ACCOUNT;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        return account != null && extension != null && account.granted.contains(extension);
    }

    public static void requestPermissions(Fragment fragment, int requestCode, GoogleSignInAccount account,
                                          GoogleSignInOptionsExtension extension) {
        account.granted.add(extension);
        // Answered after the caller has returned, as a real consent screen would be.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, Activity.RESULT_OK, null);
            }
        });
    }
}
