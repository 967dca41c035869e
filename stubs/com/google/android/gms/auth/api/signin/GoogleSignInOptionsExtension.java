// Stand-in for Google Sign-In's GoogleSignInOptionsExtension (play-services-auth, not served
// here): the extra access (such as Google Fit's data types) that an account may be granted.
package com.google.android.gms.auth.api.signin;

public interface GoogleSignInOptionsExtension {

    /**
     * The kind of extension; accounts remember grants by it.
     */
    int getExtensionType();
}
