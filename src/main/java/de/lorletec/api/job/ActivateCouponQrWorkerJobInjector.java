/*
 * Static setter that stores the given FacilityCheckinApi in the worker's package-private couponApi
 * field.
 */
package de.lorletec.api.job;

import api.client.FacilityCheckinApi;

// inject fields in ActivateCouponQrWorkerJob

public final class ActivateCouponQrWorkerJobInjector {
    public static void injectCouponApi(ActivateCouponQrWorkerJob instance, FacilityCheckinApi couponApi) {
        instance.couponApi = couponApi;
    }
}
