/*
 * Each helper wraps one key and value in a new Bundle. Enums are stored as Serializable, so they
 * are read back with getSerializable and a cast.
 */
package app.ui;

import android.os.Bundle;

public class BundleFactory {

    public static Bundle bundleEnum(String key, Enum<?> t) {
        Bundle b = new Bundle();
        b.putSerializable(key, t);
        return b;
    }

    public static Bundle bundleString(String key, String str) {
        Bundle b = new Bundle();
        b.putString(key, str);
        return b;
    }

    //bundle boolean
    public static Bundle bundleBoolean(String key, boolean bool) {
        Bundle b = new Bundle();
        b.putBoolean(key, bool);
        return b;
    }
}
