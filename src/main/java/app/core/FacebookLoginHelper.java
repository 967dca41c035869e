package app.core;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collection;

import n3.b0_2;
import n3.n_2;
import n3.o_2;

/**
 * facebook sdk wrapper, returns null when sdk is off
 */
public class FacebookLoginHelper {

    public static void login(
            Fragment fragment, n_2 callbackManager,
            Collection<String> permissions) {
        // Every entry point checks b0_2.F() first and does nothing when it is false.
        if (!b0_2.F()) {
            return;
        }
        LoginManager fb = LoginManager.getInstance();
        // Ends any current session before a new login starts.
        fb.logOut();
        fb.m(fragment, callbackManager, permissions);
    }

    public static void logOut() {
        if (b0_2.F()) {
            LoginManager.getInstance().logOut();
        }
    }

    public static n_2 getCallbackManager() {
        if (!b0_2.F()) {
            return null;
        }
        return n_2.a_2.a();
    }

    public static void onActivityResult(n_2 callbackManager, int requestCode, int resultCode, Intent data) {
        // A null manager is ignored, matching the null that getCallbackManager can return.
        if (callbackManager == null || !b0_2.F()) {
            return;
        }
        callbackManager.a(requestCode, resultCode, data);
    }

    /**
     * Returns null without registering when the check fails; callers must handle a null manager.
     */
    public static n_2 registerCallback(o_2<LoginResult> callback) {
        n_2 fbCallbackManager = getCallbackManager();
        if (fbCallbackManager != null) {
            LoginManager.getInstance().registerCallback(fbCallbackManager, callback);
        }
        return fbCallbackManager;
    }
}
