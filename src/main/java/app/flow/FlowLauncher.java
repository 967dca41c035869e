package app.flow;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;

import app.feed2.WebUrls;
import app.session.UserSession;
import de.lorletec.ui.webview.WebViewActivity;
import de.mcshape.R;
import store.AppPreferences;

/**
 * Starts the online membership flows in the web view for a result: the membership sign-up and
 * the payment of a membership, for the session's project. The callback gets the page's result
 * (the intro leads to the registration on its sign-up code).
 */
public final class FlowLauncher {

    private FlowLauncher() {
    }

    public static void launchMembership(ActivityResultCaller caller, Context context, WebUrls webUrls, UserSession session,
                                        AppPreferences prefs, String language, ActivityResultCallback<ActivityResult> callback) {
        String url = webUrls.membershipUrl(project(session, prefs), language);
        WebViewActivity.start(caller, context.getString(R.string.online_membership), url, callback);
    }

    public static void launchPayment(ActivityResultCaller caller, Context context, WebUrls webUrls, UserSession session,
                                     AppPreferences prefs, String language, ActivityResultCallback<ActivityResult> callback) {
        String url = webUrls.membershipPaymentUrl(project(session, prefs), language);
        WebViewActivity.start(caller, context.getString(R.string.payment_method), url, callback);
    }

    // The project selected in the stored preferences, else the one the session's user belongs to.
    private static String project(UserSession session, AppPreferences prefs) {
        return prefs.hasProjectSelected() ? prefs.getSelectedProject() : session.getProjectKey();
    }
}
