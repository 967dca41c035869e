/*
 * Loads one page of a user's photo activities. loadResult asks photosService using the inherited
 * page and limit fields, and createResultHolder wraps page and eventId in a PhotoActivityRequest.
 * photosService must be injected before loadResult runs.
 */
package jobs.useractivity;

import de.lorletec.core.api.service.PhotosService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.useractivity.UserActivity;

import java.util.List;

import app.network.PermissionCheck;

public class PhotoActivityJob extends BaseJob<List<UserActivity>> {

    private final String id;

    /**
     * Transient, so Java serialization skips it; PhotosServiceInjector sets it.
     */
    protected transient PhotosService photosService;

    public PhotoActivityJob(String id, String tag) {
        super(1, 20, tag);
        this.id = id;
    }

    @Override
    protected PermissionCheck<List<UserActivity>> createResultHolder() {
        return new PhotoActivityRequest(page, eventId);
    }

    @Override
    protected List<UserActivity> loadResult() {
        return photosService.getPhotos(id, page, limit);
    }
}
