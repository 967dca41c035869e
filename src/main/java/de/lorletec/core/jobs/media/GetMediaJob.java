/*
 * Job that fetches one media item by id through the activity API and reports it via a MediaRequest
 * keyed by the event id.
 */
package de.lorletec.core.jobs.media;

import app.network.PermissionCheck;
import app.request.media.MediaRequest;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.media.Media;

public class GetMediaJob extends BaseJob<Media> {

    /**
     * Transient, so Java serialization leaves this reference out and it has to be set again before
     * loadResult runs.
     */
    protected transient ActivityApi activityApi;

    private final String id;

    public GetMediaJob(String id, String eventId) {
        super(eventId);
        this.id = id;
    }

    @Override
    protected PermissionCheck<Media> createResultHolder() {
        return new MediaRequest(eventId);
    }

    @Override
    protected Media loadResult() {
        return activityApi.getMedia(id).data;
    }

}
