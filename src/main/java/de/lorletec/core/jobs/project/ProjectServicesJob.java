/*
 * Job that fetches the project's default services through ProjectService and returns the list in a
 * GetDefaultProjectServicesEvent keyed by the job's eventId.
 */
package de.lorletec.core.jobs.project;

import de.lorletec.core.api.service.ProjectService;
import de.lorletec.core.jobs.BaseJob;

import project.GetDefaultProjectServicesEvent;
import project.DefaultService;
import app.network.PermissionCheck;

import java.util.List;

import javax.inject.Inject;

/**
 * default project services
 */
public class ProjectServicesJob extends BaseJob<List<DefaultService>> {
    /**
     * Being transient, this field is skipped by Java serialization of the job.
     */
    @Inject
    protected transient ProjectService projectService;


    public ProjectServicesJob(String eventId) {
        super(eventId);
    }

    @Override
    protected PermissionCheck<List<DefaultService>> createResultHolder() {
        return new GetDefaultProjectServicesEvent(eventId);
    }

    @Override
    protected List<DefaultService> loadResult() {
        // The service's list is returned unchanged.
        return projectService.getProjectDefaultServices();
    }
}
