// Stand-in for ShortcutBadger (me.leolin:ShortcutBadger, not served here): the count of the app
// icon badge. Launchers that take a count are not reachable from here, so it keeps the count the
// app last set; badges are supported where the platform shows them (Android 8 and later).
package badges;

import android.content.Context;
import android.os.Build;

public final class BadgeHelper {

    private static final String PREFS = "badge";

    private BadgeHelper() {
    }

    public static boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Sets the count on the badge; 0 removes it.
     */
    public static boolean applyCount(Context context, int count) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("count", Math.max(count, 0)).apply();
        return isSupported(context);
    }
}
