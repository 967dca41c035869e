/*
 * Sets the HealthService that BodyScanListJob.loadResult calls.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.HealthService;

public final class BodyScanInjector {
    public static void setApi(BodyScanListJob target, HealthService api) {
        target.api = api;
    }
}
