/*
 * Two static setters that store the given BeaconCheckinApi and DeviceManager in the worker's
 * package-private fields, which doWork reads after injection.
 */
package de.lorletec.api.job;

import api.client.BeaconCheckinApi;
import api.client.DeviceManager;

// inject fields in SendBeaconDataWorkerJob

public final class SendBeaconDataWorkerJobInjector {
    public static void injectBeaconApi(SendBeaconDataWorkerJob instance, BeaconCheckinApi beaconApi) {
        instance.beaconApi = beaconApi;
    }

    public static void injectDeviceApi(SendBeaconDataWorkerJob instance, DeviceManager deviceApi) {
        instance.deviceApi = deviceApi;
    }
}
