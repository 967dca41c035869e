/*
 * A job that hands a shoutout image to ActivityService along with its title, description, public
 * id, source and local file path. The upload folder and a fixed "member-stuff" string are passed
 * as well. The result holder marks the request as an image request, and the job returns no data.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import app.media.MediaType;
import app.media.UploadFolder;
import app.network.PermissionCheck;
import app.requests.ProviderRequest;

public class AddShoutoutsMediaJob extends BaseJob<Void> {

    protected transient ActivityService activityService;

    private final String title;
    private final String description;
    private final String publicId;
    private final String source;
    private final String filePath;

    public AddShoutoutsMediaJob(String title, String description, String publicId, String source, String filePath) {
        // The public id is also given to BaseJob as the job's event id, so the eventId used in
        // createResultHolder is this public id.
        super(publicId);
        this.title = title;
        this.description = description;
        this.publicId = publicId;
        this.source = source;
        this.filePath = filePath;
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new ProviderRequest(MediaType.IMAGE, eventId);
    }

    @Override
    protected Void loadResult() {
        // Everything is delegated to the service in one call, with MediaType.IMAGE and the
        // SHOUTOUTS_IMAGE folder fixed for this job.
        activityService.addShoutoutsMedia(title, description, publicId, source, filePath, MediaType.IMAGE, UploadFolder.SHOUTOUTS_IMAGE, "member-stuff");
        return null;
    }
}
