/*
 * Static setter that injects ProjectService into ProjectServicesJob; it must run before
 * loadResult.
 */
package de.lorletec.core.jobs.project;

import de.lorletec.core.api.service.ProjectService;

public final class ProjectServicesJobInjector {
    public static void setProjectService(ProjectServicesJob projectServicesJob, ProjectService projectService) {
        projectServicesJob.projectService = projectService;
    }
}
