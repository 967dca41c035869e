package thirdparty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.joda.time.DateTimeZone;

import java.util.TimeZone;

/**
 * Starts the outside libraries the whole app relies on, once, from the Application's onCreate.
 * Joda-Time gets the device's time zone as its default and follows it when the user changes it.
 */
public final class ThirdPartyLibraries {
    private static boolean initialized;

    private ThirdPartyLibraries() {
    }

    public static synchronized void init(Context context) {
        if (initialized) return;
        initialized = true;
        applyDeviceTimeZone();
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                applyDeviceTimeZone();
            }
        }, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
    }

    private static void applyDeviceTimeZone() {
        try {
            DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()));
        } catch (IllegalArgumentException e) {
            // A zone Joda-Time doesn't know keeps the previous default.
        }
    }
}
