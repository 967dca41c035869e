/*
 * Static setter that stores the given BeaconCheckinApi in the worker's poiApi field.
 */
package de.lorletec.api.job;

import api.client.BeaconCheckinApi;

// inject fields in PoiCheckoutWorkerJob

public final class PoiCheckoutWorkerJobInjector {
    public static void injectPoiApi(PoiCheckoutWorkerJob instance, BeaconCheckinApi poiApi) {
        instance.poiApi = poiApi;
    }
}
