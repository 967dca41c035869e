package de.lorletec.core.jobs.livestreams;

import de.lorletec.common.model.HrEventData;
import de.lorletec.core.api.service.CourseService;
import de.lorletec.core.jobs.BaseJob;

/**
 * Sends the user's current heart rate to the livestream he takes part in, so the other members
 * see it. Nothing is published: a lost reading is replaced by the next one.
 */
public class HeartRateJob extends BaseJob<Void> {

    /**
     * Set by HeartRateJobInjector before the job runs.
     */
    transient CourseService courseService;

    private final String livestreamId;
    private final String projectId;
    private final float heartRate;

    public HeartRateJob(String livestreamId, String projectId, float heartRate) {
        super();
        this.livestreamId = livestreamId;
        this.projectId = projectId;
        this.heartRate = heartRate;
    }

    @Override
    protected Void loadResult() {
        return courseService.livestreamSendHrJob(livestreamId, projectId, new HrEventData(heartRate));
    }
}
