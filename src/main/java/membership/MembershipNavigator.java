package membership;

import android.content.Context;

import androidx.activity.result.ActivityResultCaller;

import app.feed2.WebUrls;
import app.session.UserSession;
import app.ui.EmptyUtils;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.ui.webview.WebViewActivity;
import de.mcshape.R;
import store.AppPreferences;

/**
 * Opens the membership pages of a member who has an account but no running membership: an ended
 * membership is paid again, otherwise the member signs up for one.
 */
public final class MembershipNavigator {

    private MembershipNavigator() {
    }

    /**
     * @param project the project of the membership, null for the app's
     * @param lang    the language of the pages, null for the app's
     */
    public static void open(ActivityResultCaller caller, Context context, WebUrls webUrls, UserSession session,
                            AppPreferences prefs, String project, String lang) {
        String p = EmptyUtils.isEmpty(project) ? AuthService.getAppProject(prefs) : project;
        String url = session.hasMembershipOnly() ? webUrls.membershipPaymentUrl(p, lang) : webUrls.membershipUrl(p, lang);
        WebViewActivity.Companion.createResultLauncher(caller, context.getString(R.string.online_membership), url, null);
    }
}
