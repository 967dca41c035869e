// Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth, not served here): the
// device's Google account and the extensions it has been granted.
package com.google.android.gms.auth.api.signin;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {

    final Set<GoogleSignInOptionsExtension> granted = new HashSet<>();

    GoogleSignInAccount() {
    }
}
