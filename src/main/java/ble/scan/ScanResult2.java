package ble.scan;

import android.bluetooth.le.ScanRecord;

import bluetooth.BleDevice;

/**
 * Snapshot of one scan report. Every field is final and set only by the constructor, and no
 * argument is checked, so any of them may be null.
 */
public class ScanResult2 {

    private final BleDevice device;
    private final int rssi;
    private final long timestampNanos;
    private final ScanCallbackType callbackType;
    private final ScanRecord scanRecord;



    public ScanResult2(BleDevice device, int rssi, long timestampNanos,
                       ScanCallbackType callbackType, ScanRecord scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.timestampNanos = timestampNanos;
        this.callbackType = callbackType;
        this.scanRecord = scanRecord;
    }

    @Override
    public String toString() {
        // The label reads "ScanResult" rather than the class name, so log output uses that
        // spelling.
        return "ScanResult{" +
                "bleDevice=" + device +
                ", rssi=" + rssi +
                ", timestampNanos=" + timestampNanos +
                ", callbackType=" + callbackType +
                ", scanRecord=" + scanRecord +
                '}';
    }
}
