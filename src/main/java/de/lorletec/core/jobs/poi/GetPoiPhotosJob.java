/*
 * Fetches a page of a point of interest's photo activities by passing the job's params unchanged
 * to PoiService.getPhotos. The result is wrapped in a GetPoiPhotosEvent carrying the current page.
 */
package de.lorletec.core.jobs.poi;

import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.JobParams;
import de.lorletec.core.model.useractivity.UserActivity;
import app.network.PermissionCheck;
import poievents.GetPoiPhotosEvent;

import java.util.List;

public class GetPoiPhotosJob extends BaseJob<List<UserActivity>> {

    /**
     * Being transient, the field is left out of Java serialization and is null in a restored job
     * until it is injected again.
     */
    protected transient PoiService poiService;

    public GetPoiPhotosJob(JobParams jobParams) {
        super(jobParams);
    }

    @Override
    protected PermissionCheck<List<UserActivity>> createResultHolder() {
        return new GetPoiPhotosEvent(page, eventId);
    }

    @Override
    protected List<UserActivity> loadResult() {
        return poiService.getPhotos(jobParams);
    }
}
