/*
 * Logs a Firebase Analytics screen_view event for a fragment, using its simple class name as both
 * screen name and screen class; nothing is logged when the fragment is null or has no context.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtils {

    public static void logScreenView(Fragment activity) {
        if (activity == null) {
            return;
        }
        Context c = activity.getContext();
        if (c == null) {
            return;
        }
        FirebaseAnalytics a = FirebaseAnalytics.getInstance(c);
        String name = activity.getClass().getSimpleName();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", name);
        bundle.putString("screen_class", name);
        a.logEvent("screen_view", bundle);
    }
}
