package de.lorletec.core.jobs.livestreams;

import app.network.PermissionCheck;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.jobs.BaseJob;

/**
 * Marks a livestream as watched (POST) or clears the mark (DELETE). The result event carries the
 * livestream's id and its new state, so lists and the detail screen can update the one item.
 */
public class WatchLivestreamJob extends BaseJob<Void> {

    /**
     * Set by WatchLivestreamJobInjector before the job runs.
     */
    transient CourseApi api;

    private final String livestreamId;
    private final boolean watched;

    public WatchLivestreamJob(String livestreamId, boolean watched, String eventId) {
        super(eventId);
        this.livestreamId = livestreamId;
        this.watched = watched;
    }

    @Override
    protected Void loadResult() {
        if (watched) {
            return api.setWatched(livestreamId).data;
        }
        return api.deleteWatched(livestreamId).data;
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new LivestreamWatchedEvent(eventId, livestreamId, watched);
    }

    public static class LivestreamWatchedEvent extends PermissionCheck<Void> {

        public final String livestreamId;
        public final boolean watched;

        public LivestreamWatchedEvent(String eventId, String livestreamId, boolean watched) {
            super(eventId);
            this.livestreamId = livestreamId;
            this.watched = watched;
        }
    }
}
