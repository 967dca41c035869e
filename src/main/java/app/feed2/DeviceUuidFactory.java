package app.feed2;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The id this installation registers its device under. It is made once, from the Android id
 * where that is a real one, else at random, and kept in its own preferences file, so every
 * factory built later hands out the same id.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    // the Android id that a batch of old devices share; it names no single device
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private static volatile String uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid != null) return;
        synchronized (DeviceUuidFactory.class) {
            if (uuid != null) return;
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (androidId != null && !BROKEN_ANDROID_ID.equals(androidId)) {
                    id = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
                } else {
                    id = UUID.randomUUID().toString();
                }
                prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
            }
            uuid = id;
        }
    }

    public String getUuid() {
        return uuid;
    }
}
