package de.lorletec;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.FirebaseApp;

import org.altbeacon.beacon.BeaconManager;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;

import app.beacon.BleBeaconManager;
import bluetooth.BluetoothStateMonitor;

/**
 * The app as Robolectric runs it (Robolectric takes Test + the manifest's Application by that name).
 * On a phone Firebase's FirebaseInitProvider sets Firebase up before the Application starts;
 * Robolectric creates no content providers, so this does what the provider does, then starts the app.
 * A phone's active network reaches the internet; Robolectric's lacks that capability, so this puts it online first.
 */
public class TestLorleTecApp extends LorleTecApp {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        online();
        forgetLastProcess();
        super.onCreate();
    }

    /** The active network reaches the internet and is validated, as the screens (before they warn) and the app's queued work ask. */
    private void online() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Robolectric creates the app anew for each test in one class loader, where a phone starts a new
     * process: what the last test's app kept for its process goes with it, as with its process (the
     * default bus, WorkManager with its workers, and the beacon scanning: the app's manager, its
     * Bluetooth monitor and the beacon library's manager).
     */
    private static void forgetLastProcess() {
        forget(EventBus.class, "defaultInstance");
        forget(WorkManagerImpl.class, "sDelegatedInstance");
        forget(WorkManagerImpl.class, "sDefaultInstance");
        forget(BleBeaconManager.class, "instance");
        forget(BluetoothStateMonitor.class, "instance");
        forget(BeaconManager.class, "sInstance");
    }

    private static void forget(Class<?> type, String field) {
        try {
            Field held = type.getDeclaredField(field);
            held.setAccessible(true);
            held.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
