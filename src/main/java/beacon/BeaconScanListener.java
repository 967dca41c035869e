package beacon;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

/**
 * Callback interface for {@link BeaconScanner} events.
 */
public interface BeaconScanListener {

    /**
     * Called when a beacon event occurs.
     *
     * @param action 1 when the target beacon was matched, 2 when the closest beacon was picked.
     */
    void onBeaconChange(int action, BeaconDevice device);

    /** Called when a scan error occurs. */
    void onScanError(String error);

    /**
     * Called for each scan result while a named-device scan is active.
     *
     * @return {@code true} if the device was fully handled and the named scan
     *         should be stopped.
     */
    boolean onNamedDevice(String targetName, String address, String deviceName,
                          BluetoothDevice device, int rssi,
                          ScanResult result, byte[] scanRecord, boolean nameOnly);

    /** Scan timed out without finding the target device. */
    void onScanTimeout();

    /** A device state transition occurred (3: the awaited address was found). */
    void onDeviceStateChange(int state, BluetoothDevice device);

    /** Called for every scan result when forwarding is enabled. */
    void onDeviceFound(String msg, ScanResult result, BluetoothDevice device,
                       int rssi, byte[] scanRecord, boolean nameOnly);
}
