package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

/**
 * The device's Bluetooth adapter, one for the app: whether it is on, and the scans the beacon
 * scanner runs on it (LE scans, the legacy LE scan, classic discovery). A refresh stops the LE
 * scan for a moment (beginRefresh) and resumeScan starts it again. Without the Bluetooth
 * permissions the calls do nothing and report failure.
 */
public class BluetoothStateMonitor {
    private static final String TAG = "BluetoothStateMonitor";
    private static BluetoothStateMonitor instance;

    private final Context context;
    /** null on devices without Bluetooth */
    public final BluetoothAdapter adapter;

    private ScanCallback activeScan;
    private BluetoothAdapter.LeScanCallback activeLeScan;
    private boolean refreshing;

    private BluetoothStateMonitor(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = manager != null ? manager.getAdapter() : null;
    }

    public static synchronized BluetoothStateMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothStateMonitor(context);
        }
        return instance;
    }

    public static BluetoothStateMonitor from(Context context) {
        return getInstance(context);
    }

    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the user to switch Bluetooth on (the system's dialog).
     */
    public void requestEnable() {
        if (adapter == null || adapter.isEnabled()) return;
        try {
            context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            Log.w(TAG, "requestEnable", e);
        }
    }

    /**
     * The device's name, or null when it has none or the app may not read it.
     */
    public String getDeviceName(BluetoothDevice device) {
        try {
            return device == null ? null : device.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public BluetoothLeScanner getLeScanner() {
        return isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }

    public void startScan(BluetoothLeScanner scanner, List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        if (scanner == null || callback == null) return;
        try {
            scanner.startScan(filters, settings, callback);
            activeScan = callback;
        } catch (SecurityException | IllegalStateException e) {
            Log.w(TAG, "startScan", e);
        }
    }

    /**
     * @return true when the scan was stopped (or none ran), false when the adapter could not
     * stop it; the caller then keeps its callback
     */
    public boolean stopScan(ScanCallback callback) {
        if (callback == null) return true;
        BluetoothLeScanner scanner = getLeScanner();
        if (scanner == null) return false;
        try {
            scanner.stopScan(callback);
            if (activeScan == callback) activeScan = null;
            return true;
        } catch (SecurityException | IllegalStateException e) {
            Log.w(TAG, "stopScan", e);
            return false;
        }
    }

    /**
     * Stops the running LE scan until resumeScan; the scanner comes back fresh.
     */
    public void beginRefresh() {
        refreshing = true;
        if (activeScan != null) {
            ScanCallback callback = activeScan;
            stopScan(callback);
            activeScan = callback;
        }
    }

    public void endRefresh() {
        refreshing = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts the LE scan again after a refresh; false when Bluetooth is off or unavailable.
     */
    public boolean resumeScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        BluetoothLeScanner scanner = getLeScanner();
        if (scanner == null || callback == null) return false;
        if (activeScan == callback) activeScan = null;
        startScan(scanner, filters, settings, callback);
        return activeScan == callback;
    }

    @SuppressWarnings("deprecation")
    public void startLeScan(BluetoothAdapter.LeScanCallback callback) {
        if (!isEnabled() || callback == null) return;
        try {
            if (adapter.startLeScan(callback)) activeLeScan = callback;
        } catch (SecurityException e) {
            Log.w(TAG, "startLeScan", e);
        }
    }

    @SuppressWarnings("deprecation")
    public void stopLeScan(BluetoothAdapter.LeScanCallback callback) {
        if (adapter == null || callback == null) return;
        try {
            adapter.stopLeScan(callback);
        } catch (SecurityException e) {
            Log.w(TAG, "stopLeScan", e);
        }
        if (activeLeScan == callback) activeLeScan = null;
    }

    public boolean isLeScanActive() {
        return activeLeScan != null;
    }

    public void startDiscovery() {
        if (!isEnabled()) return;
        try {
            adapter.startDiscovery();
        } catch (SecurityException e) {
            Log.w(TAG, "startDiscovery", e);
        }
    }

    public void cancelDiscovery() {
        if (adapter == null) return;
        try {
            adapter.cancelDiscovery();
        } catch (SecurityException e) {
            Log.w(TAG, "cancelDiscovery", e);
        }
    }
}
