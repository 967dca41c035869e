/*
 * Logs under the tag DBG only while the static enabled flag, which is false by default, is set.
 */
package app.util.log;

import android.util.Log;

public class DebugLog {

    public static boolean enabled;

    public static void debug(String msg) {
        if (!enabled) {
            return;
        }
        Log.d("DBG", msg);
    }

    public static void error(String msg) {
        if (!enabled) {
            return;
        }
        Log.e("DBG", msg);
    }
}
