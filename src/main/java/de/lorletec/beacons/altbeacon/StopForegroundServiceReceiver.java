package de.lorletec.beacons.altbeacon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.beacon.BleBeaconManager;

/**
 * Turns off the stored Bluetooth flag and shuts down the beacon manager.
 */
public class StopForegroundServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // apply() updates the in-memory preferences at once and writes to disk later, so anything
        // read after shutdown already sees the flag as false.
        context.getSharedPreferences("new_prefs", Context.MODE_PRIVATE).edit().putBoolean("BLUETOOTH_ENABLED", false).apply();
        BleBeaconManager.shutdown();
    }
}
