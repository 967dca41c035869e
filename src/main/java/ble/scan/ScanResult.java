/*
 * Holds one scan observation in final fields: the device, signal strength, timestamp, callback
 * kind and advertisement record, with a toString that prints them all.
 */
package ble.scan;

import android.bluetooth.le.ScanRecord;

import bluetooth.BleDevice;

public class ScanResult {

    private final BleDevice device;
    private final int rssi;
    private final long timestampNanos;
    private final ScanCallbackType callbackType;
    private final ScanRecord scanRecord;



    /**
     * Stores each argument reference as given, without null checks.
     */
    public ScanResult(BleDevice device, int rssi, long timestampNanos,
                       ScanCallbackType callbackType, ScanRecord scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.timestampNanos = timestampNanos;
        this.callbackType = callbackType;
        this.scanRecord = scanRecord;
    }

    /**
     * Nested objects print through their own toString, and a null device or record appears as
     * null.
     */
    @Override
    public String toString() {
        return "ScanResult{" +
                "bleDevice=" + device +
                ", rssi=" + rssi +
                ", timestampNanos=" + timestampNanos +
                ", callbackType=" + callbackType +
                ", scanRecord=" + scanRecord +
                '}';
    }
}
