/*
 * Reads two string resources, the web URL and the iOS app id, from an Activity or a Resources
 * object. Each method returns an empty string when its argument is null, and getWebUrl delegates
 * to getWebUrlFromResources.
 */
package app.feed2;

import android.app.Activity;
import android.content.res.Resources;

import de.mcshape.R;

public class AppLinks {
    public static String getWebUrl(Activity activity) {

        if (activity == null) {
            return "";
        }
        return getWebUrlFromResources(activity.getResources());
    }

    public static String getWebUrlFromResources(Resources resources) {
        if (resources == null) {
            return "";
        }
        return resources.getString(R.string.web_url);
    }

    public static String getIosAppId(Activity activity) {
        if (activity == null) {
            return "";
        }
        return activity.getString(R.string.ios_app_id);
    }
}
