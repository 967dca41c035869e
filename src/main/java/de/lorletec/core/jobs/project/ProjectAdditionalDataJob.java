package de.lorletec.core.jobs.project;

import androidx.annotation.Keep;

import javax.inject.Inject;

import app.network.PermissionCheck;
import de.lorletec.core.api.service.HealthService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;

/**
 * Loads what the gym screen needs of a poi's project beyond the poi itself: whether courses are
 * offered there. Answers with a ResultEvent holding true when the course schedule has entries.
 */
public class ProjectAdditionalDataJob extends BaseJob<Boolean> {

    public static class ResultEvent extends PermissionCheck<Boolean> {

        public ResultEvent(String eventId) {
            super(eventId);
        }
    }

    public static class ProjectAdditionalDataParams extends JobParams<ProjectAdditionalDataJob> {
        public String poiId;

        public ProjectAdditionalDataParams(String eventId) {
            super(eventId);
        }

        public ProjectAdditionalDataParams setPoiId(String poiId) {
            this.poiId = poiId;
            return this;
        }
    }

    /**
     * Transient, so it is injected again after a job is restored.
     */
    @Inject
    protected transient HealthService healthService;

    @Keep
    public ProjectAdditionalDataJob(JobParams params) {
        super(params);
    }

    public static ProjectAdditionalDataParams create(String eventId) {
        return new ProjectAdditionalDataParams(eventId);
    }

    @Override
    protected PermissionCheck<Boolean> createResultHolder() {
        return new ResultEvent(eventId);
    }

    /**
     * False without a poi id; the health service makes no call then.
     */
    @Override
    protected Boolean loadResult() {
        return healthService.coursesExist(((ProjectAdditionalDataParams) jobParams).poiId);
    }
}
