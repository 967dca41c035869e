package de.lorletec.api.job;

import api.client.BeaconCheckinApi;
import api.client.DeviceManager;

// inject fields in SendBeaconDataWorkerJob

public final class SendBeaconDataWorkerJobInjector {
    /**
     * Writes the package-private field directly, so the field and this class share a package.
     */
    public static void injectPoiApi(SendBeaconDataWorkerJob s, BeaconCheckinApi t) {
        s.beaconApi = t;
    }

    public static void injectDeviceApi(SendBeaconDataWorkerJob s, DeviceManager t) {
        s.deviceApi = t;
    }
}
