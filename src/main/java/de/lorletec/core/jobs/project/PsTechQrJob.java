/*
 * Job that fetches a QR identifier string from ProjectService and returns it in a PsTechQrResult
 * keyed by the job's eventId.
 */
package de.lorletec.core.jobs.project;

import de.lorletec.core.api.service.ProjectService;
import de.lorletec.core.jobs.BaseJob;

import javax.inject.Inject;

import app.network.PermissionCheck;

public class PsTechQrJob extends BaseJob<String> {
    /**
     * Being transient, this field is skipped by Java serialization of the job.
     */
    @Inject
    protected transient ProjectService projectService;

    public PsTechQrJob(String eventId) {
        super(eventId);
    }

    @Override
    protected PermissionCheck<String> createResultHolder() {
        return new PsTechQrResult(eventId);
    }

    @Override
    protected String loadResult() {
        // The service's string is returned unchanged.
        return projectService.getPsTechQrId();
    }

    public static class PsTechQrResult extends PermissionCheck<String> {
        public PsTechQrResult(String eventId) {
            super(eventId);
        }
    }
}
