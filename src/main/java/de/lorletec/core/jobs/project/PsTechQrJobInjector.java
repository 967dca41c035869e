/*
 * Static setter injecting ProjectService into PsTechQrJob; it must run before loadResult.
 */
package de.lorletec.core.jobs.project;

import de.lorletec.core.api.service.ProjectService;

public final class PsTechQrJobInjector {
    public static void setProjectService(PsTechQrJob psTechQrJob, ProjectService projectService) {
        psTechQrJob.projectService = projectService;
    }
}
