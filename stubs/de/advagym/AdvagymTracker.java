// Stand-in for the Advagym activity tracker SDK (de.advagym, not served here): keeps the beacons
// the page asks for and, while started, reports those the app's scans see; no tracker hardware.
package de.advagym;

import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.livestream.LivestreamController;
import de.lorletec.common.model.BeaconJson;

public class AdvagymTracker {

    private final Context context;
    private AdvagymCallback callback;
    private final LivestreamController controller;
    private final List<BeaconJson> beacons = new ArrayList<>();
    private Class<?> screen;
    private boolean started;
    private boolean scanning;

    public AdvagymTracker(Context context, AdvagymCallback callback, LivestreamController controller) {
        this.context = context;
        this.callback = callback;
        this.controller = controller;
    }

    /** The beacons to track, and the screen to open again for them. */
    public void setBeacons(List<BeaconJson> list, Class<?> screen) {
        beacons.clear();
        if (list != null) {
            for (BeaconJson b : list) {
                if (b != null) beacons.add(b);
            }
        }
        this.screen = screen;
    }

    public void clear() {
        beacons.clear();
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void startScan() {
        scanning = true;
    }

    /** A scan result of the app: a tracked beacon whose uuid names this address is reported. */
    public void onScanResult(String mac, ScanResult result) {
        if (callback == null || (!started && !scanning) || mac == null) return;
        for (BeaconJson b : beacons) {
            if (b.uuid != null && b.uuid.contains(mac)) {
                callback.onBeaconFound(mac);
                return;
            }
        }
    }

    /** An intent the screen got again: one of the tracker's own carries a playlist device. */
    public void handleIntent(Intent intent) {
        if (callback == null || intent == null) return;
        String device = intent.getStringExtra("ADVAGYM_PLAYLIST_DEVICE");
        if (device != null) {
            callback.onPlaylistDeviceFound(device);
        }
    }

    public void destroy() {
        stop();
        scanning = false;
        beacons.clear();
        callback = null;
    }
}
