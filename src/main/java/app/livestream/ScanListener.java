/*
 * Callbacks for a Bluetooth device scan: discovery, connection and loss of devices, permission
 * changes, timeout, stop, each raw scan result, and the scanning flag.
 */
package app.livestream;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

public interface ScanListener {
    void onDeviceConnected(String name);

    void onDeviceDiscovered(BluetoothDevice gatt);

    void onDeviceLost(String name);

    void onPermissionChanged(boolean permission);

    void onTimeout();

    void onScanStop();

    void onScanResult(String name, ScanResult result, BluetoothDevice gatt, int rssi, byte[] scanRecord, boolean timeout);

    void setScanning(boolean active);
}
