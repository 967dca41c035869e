/*
 * Static handlers taking a ScanListener plus a device, message or flag; every body is empty, so
 * none of them calls the listener, and an error, warning, mute or recording change passed here
 * goes nowhere.
 */
package app.livestream;

import android.bluetooth.BluetoothDevice;

/**
 * Empty default handlers for a ScanListener.
 */

public final class StreamEvents {
    public static void notifyDeviceFound(ScanListener listener, final BluetoothDevice gatt) {
    }

    public static void notifyStarted(ScanListener listener) {
    }

    public static void notifyStopped(ScanListener listener) {
    }

    public static void notifyError(ScanListener listener, String error) {
    }

    public static void notifyMuted(ScanListener listener, boolean muted) {
    }

    public static void notifyRecording(ScanListener listener, boolean recording) {
    }

    public static void notifyWarning(ScanListener listener, String warningText) {
    }
}
