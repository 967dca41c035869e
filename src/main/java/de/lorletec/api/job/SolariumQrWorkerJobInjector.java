/*
 * Static setters that store the FacilityCheckinApi and the lazy Gson provider in the worker's
 * fields. Gson is created only on the first get, which happens in parseCheckinError.
 */
package de.lorletec.api.job;

import api.client.FacilityCheckinApi;

import com.google.gson.Gson;

import dagger.Lazy;

// inject fields in SolariumQrWorkerJob

public final class SolariumQrWorkerJobInjector {
    public static void injectQrApi(SolariumQrWorkerJob instance, FacilityCheckinApi qrApi) {
        instance.qrApi = qrApi;
    }

    public static void injectGsonProvider(SolariumQrWorkerJob instance, Lazy<Gson> gsonProvider) {
        instance.gsonProvider = gsonProvider;
    }
}
