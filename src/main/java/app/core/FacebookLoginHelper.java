/*
 * Wraps the Facebook LoginManager so that login, logout and result forwarding do nothing while the
 * Facebook SDK is not initialized, and callback managers come back null then. The CallbackManager
 * returned by registerCallback is the one to hand to login and onActivityResult, so that the
 * registered callback receives the login result.
 */
package app.core;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collection;

import com.facebook.FacebookSdk;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

/**
 * facebook sdk wrapper, returns null when sdk is off
 */
public class FacebookLoginHelper {

    public static void login(
            Fragment fragment, CallbackManager callbackManager,
            Collection<String> permissions) {
        // Every entry point checks FacebookSdk.F() first and does nothing when it is false.
        if (!FacebookSdk.isInitialized()) {
            return;
        }
        LoginManager fb = LoginManager.getInstance();
        // Logging out first drops any earlier Facebook session so the new login starts without it.
        fb.logOut();
        fb.logInWithReadPermissions(fragment, callbackManager, permissions);
    }

    public static void logOut() {
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }

    public static CallbackManager getCallbackManager() {
        if (!FacebookSdk.isInitialized()) {
            return null;
        }
        // Each call creates a new manager; one from another call does not carry callbacks
        // registered on this one.
        return CallbackManager.Factory.create();
    }

    public static void onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        if (callbackManager == null || !FacebookSdk.isInitialized()) {
            return;
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static CallbackManager registerCallback(FacebookCallback<LoginResult> callback) {
        CallbackManager fbCallbackManager = getCallbackManager();
        if (fbCallbackManager != null) {
            LoginManager.getInstance().registerCallback(fbCallbackManager, callback);
        }
        // Null when the SDK is off; onActivityResult ignores a null manager.
        return fbCallbackManager;
    }
}
