package de.lorletec.core.jobs.project;

import de.lorletec.core.api.service.HealthService;

/**
 * Static setter that fills the injected field of ProjectAdditionalDataJob.
 */
public final class ProjectAdditionalDataJobInjector {
    public static void setHealthService(ProjectAdditionalDataJob projectAdditionalDataJob, HealthService healthService) {
        projectAdditionalDataJob.healthService = healthService;
    }
}
