package de.lorletec.beacons;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.util.HashSet;
import java.util.Set;

import beacon.BeaconDevice;
import beacon.BeaconScanListener;
import beacon.BeaconScanner;

import app.beacon.NotificationIconIds;
import app.beacon.NotificationStringIds;
import app.livestream.HeartRateSensor;
import app.livestream2.PusherClient;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import de.lorletec.common.model.BeaconJson;

/**
 * The service behind BeaconsManagerImpl: it owns the Bluetooth LE scan (heart rate devices, the
 * workout's beacon, the closest beacon), keeps the heart rate sensors a screen subscribed, and
 * reports what the scan finds to the bound screen. Started before it is bound, so it outlives an
 * unbind; while streaming it runs in the foreground with a notification that opens the screen that
 * started it.
 */
public class BleBeaconsService extends Service implements BeaconScanListener {

    private static final int NOTIFICATION_ID = 4711;
    private static final String CHANNEL = "CHANNEL_PN_BEACONS";

    @Inject
    PusherClient pusherClient;

    private final BleBeaconsBinder binder = new BleBeaconsBinder();
    private final Set<HeartRateSensor> subscriptions = new HashSet<>();
    private BeaconScanner scanner;
    private BeaconsServiceListener listener;
    /** The screen the notification opens (EXTRA_INTENT of the start intents). */
    private Intent hostIntent;
    /** The heart rate device searched for by name, until it is found or the search ends. */
    private String searchedDevice;
    private boolean streaming, autoReconnect, recording;
    private String streamTitle, lastMessage;

    /**
     * What the service reports to the screen bound to it.
     */
    public interface BeaconsServiceListener {
        void onDeviceFound(BluetoothDevice device);

        void onConnected();

        void showMessage(String message);

        void showSearchMessage(String message);

        void scheduleSearchComplete();

        void scheduleSearchCancel();

        void onBeaconReceived(BeaconDevice device);

        void onScanResult(String line, ScanResult result, BluetoothDevice device, int rssi, byte[] scanRecord, boolean isConnectable);

        void onError(String message);
    }

    /**
     * The bound screen's handle on the service.
     */
    public class BleBeaconsBinder extends Binder {

        public void setListener(BeaconsServiceListener l) {
            listener = l;
        }

        /** Replaces the subscribed sensors; null clears them. */
        public void setSubscriptions(Set<HeartRateSensor> sensors) {
            subscriptions.clear();
            if (sensors != null) {
                subscriptions.addAll(sensors);
            }
        }

        public boolean isScanning() {
            return scanner.isScanActive();
        }

        /** Keeps the realtime connection up for the heart rate sessions and stops locating beacons. */
        public void subscribeToPusher() {
            scanner.stopDiscovery();
            pusherClient.start();
        }

        /** Enables the subscribed sensors and hands every scan result to the screen. */
        public void startStreaming() {
            streaming = true;
            for (HeartRateSensor s : subscriptions) {
                if (!s.isEnabled()) {
                    s.enable();
                }
            }
            scanner.enableForwarding();
            startForeground(NOTIFICATION_ID, buildNotification());
        }

        public void stopStreaming() {
            streaming = false;
            scanner.stopForwarding();
            if (!recording) {
                stopForeground(true);
            }
        }

        /** Searches for the heart rate device of the given name. */
        public void sendString(String deviceName) {
            searchFor(deviceName);
        }

        /** Ends the device search. */
        public void disconnect() {
            searchedDevice = null;
            scanner.stopNamedScan();
            scanner.cancelAddressScan();
        }

        public void addSensor(HeartRateSensor sensor) {
            subscriptions.add(sensor);
            if (streaming && !sensor.isEnabled()) {
                sensor.enable();
            }
        }

        public void removeSensor(HeartRateSensor sensor) {
            subscriptions.remove(sensor);
        }

        public void disconnectSensors() {
            for (HeartRateSensor s : subscriptions) {
                s.release();
            }
            subscriptions.clear();
        }

        /** Stops looking for the workout's (movement) beacon. */
        public void mute() {
            scanner.clearTarget();
        }

        /** Looks for the workout's beacon; the screen hears of it through onBeaconReceived. */
        public void sendBeacon(BeaconJson beacon) {
            scanner.setTargetBeacon(beacon);
        }

        public void setStreamTitle(String title) {
            streamTitle = title;
            updateNotification();
        }

        /** Shows the message in the notification while streaming. */
        public void sendMessage(String message) {
            lastMessage = message;
            updateNotification();
        }

        /** The screen stops: it hears nothing more, and the service ends unless it streams or records. */
        public void onHostStopped() {
            listener = null;
            stopIfIdle();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidInjection.inject(this);
        scanner = new BeaconScanner(this, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return START_NOT_STICKY;
        }
        if (intent.hasExtra("EXTRA_INTENT")) {
            hostIntent = intent.getParcelableExtra("EXTRA_INTENT");
        }
        switch (action) {
            case "ACTION_START":
                int mode = intent.getIntExtra("EXTRA_MODE", -1);
                if (mode == 0) {
                    searchFor(intent.getStringExtra("EXTRA_HR_DEVICE_ID"));
                } else if (mode == 4) {
                    autoReconnect = intent.getBooleanExtra("EXTRA_MODE_BOOL", false);
                } else if (mode == 5) {
                    recording = intent.getBooleanExtra("EXTRA_MODE_BOOL", false);
                    stopIfIdle();
                }
                break;
            case "ACTION_STOP_LOCATIONS":
                scanner.stopDiscovery();
                break;
            case "ACTION_STOP_MOVEMENT_BEACON":
                scanner.clearTarget();
                break;
            case "ACTION_STOP_HOST_ACTIVITY":
                listener = null;
                streaming = recording = false;
                binder.disconnect();
                scanner.stopScan();
                stopForeground(true);
                stopSelf();
                break;
            default:
                // ACTION_BIND_SERVICE: started so that it stays alive across unbinds
                break;
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        scanner.stopScan();
        scanner.release();
        super.onDestroy();
    }

    private void searchFor(String deviceName) {
        if (deviceName == null || deviceName.isEmpty()) {
            return;
        }
        searchedDevice = deviceName;
        if (listener != null) {
            listener.showMessage(getString(NotificationStringIds.bigText));
        }
        scanner.startNamedScan(deviceName);
    }

    private void stopIfIdle() {
        if (!streaming && !recording && listener == null) {
            stopForeground(true);
            stopSelf();
        }
    }

    private Notification buildNotification() {
        NotificationCompat.Builder b = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(NotificationIconIds.smallIconId)
                .setContentTitle(streamTitle != null ? streamTitle : getString(NotificationStringIds.contentTitle))
                .setOngoing(true);
        if (lastMessage != null) {
            b.setContentText(lastMessage);
        }
        if (hostIntent != null) {
            b.setContentIntent(PendingIntent.getActivity(this, 0, hostIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return b.build();
    }

    private void updateNotification() {
        if (streaming || recording) {
            startForeground(NOTIFICATION_ID, buildNotification());
        }
    }

    @Override
    public void onBeaconChange(int action, BeaconDevice device) {
        if (listener != null) {
            listener.onBeaconReceived(device);
        }
    }

    @Override
    public void onScanError(String error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * A device of the searched name (or address) ends the search: the screen is told and the scan
     * waits for it to come in range by its address.
     */
    @Override
    public boolean onNamedDevice(String targetName, String address, String deviceName, BluetoothDevice device,
                                 int rssi, ScanResult result, byte[] scanRecord, boolean nameOnly) {
        boolean match = targetName != null && (targetName.equalsIgnoreCase(deviceName) || targetName.equalsIgnoreCase(address));
        if (!match) {
            return false;
        }
        searchedDevice = null;
        if (listener != null) {
            listener.onDeviceFound(device);
            listener.showSearchMessage(deviceName != null ? deviceName : address);
            listener.scheduleSearchComplete();
        }
        scanner.waitForAddress(address);
        return true;
    }

    /** The search found nothing in time: it starts again when reconnecting automatically. */
    @Override
    public void onScanTimeout() {
        String device = searchedDevice;
        if (autoReconnect && device != null) {
            scanner.startNamedScan(device);
            return;
        }
        searchedDevice = null;
        if (listener != null) {
            listener.scheduleSearchCancel();
        }
    }

    @Override
    public void onDeviceStateChange(int state, BluetoothDevice device) {
        // 3: the awaited address is in range
        if (state == 3) {
            scanner.cancelAddressScan();
            if (listener != null) {
                listener.onConnected();
            }
        }
    }

    @Override
    public void onDeviceFound(String msg, ScanResult result, BluetoothDevice device, int rssi, byte[] scanRecord, boolean nameOnly) {
        if (listener != null) {
            listener.onScanResult(msg, result, device, rssi, scanRecord, nameOnly);
        }
    }
}
