package de.lorletec.beacons.kontaktIo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.beacon.BleBeaconManager;

/**
 * Receives the hourly alarm that BleBeaconManager schedules and loads the venue beacons from the
 * Kontakt.io cloud again; loading schedules the next alarm.
 */
public class KontaktIoDeviceLoadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"de.lorletec.ACTION_LOAD_DEVICES".equals(intent.getAction())) {
            return;
        }
        BleBeaconManager.getInstance(context).loadDevices();
    }
}
