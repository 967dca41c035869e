package de.lorletec.core.jobs.livestreams;

import app.network.PermissionCheck;
import de.lorletec.core.api.service.CourseService;
import de.lorletec.core.jobs.BaseJob;

/**
 * Joins (action 1) or leaves (action 2) a livestream in the name of the given project. The result
 * event carries the action, so the screen knows which one completed.
 */
public class JoinLivestreamJob extends BaseJob<Void> {

    public static final int ACTION_JOIN = 1;
    public static final int ACTION_LEAVE = 2;

    /**
     * Set by JoinLivestreamJobInjector before the job runs.
     */
    transient CourseService courseService;

    private final String livestreamId;
    private final int action;
    private final String projectId;

    public JoinLivestreamJob(String livestreamId, int action, String projectId, String eventId) {
        super(eventId);
        this.livestreamId = livestreamId;
        this.action = action;
        this.projectId = projectId;
    }

    @Override
    protected Void loadResult() {
        if (action == ACTION_JOIN) {
            return courseService.joinLivestream(livestreamId, projectId);
        }
        return courseService.leaveLivestream(livestreamId, projectId);
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new JoinLivestreamEvent(eventId, action);
    }

    public static class JoinLivestreamEvent extends PermissionCheck<Void> {

        public final int action;

        public JoinLivestreamEvent(String eventId, int action) {
            super(eventId);
            this.action = action;
        }
    }
}
