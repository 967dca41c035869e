/*
 * A job that passes an existing Media object to ActivityService as a shoutout video, using the
 * SHOUTOUTS_VIDEO folder. Its result holder is a video ProviderRequest, and it returns no data.
 */
package de.lorletec.core.jobs.activity;

import de.lorletec.core.api.service.ActivityService;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.media.Media;
import app.media.MediaType;
import app.media.UploadFolder;
import app.network.PermissionCheck;
import app.requests.ProviderRequest;

public class AddShoutoutsVideoJob extends BaseJob<Void> {

    protected transient ActivityService activityService;

    private Media media;

    public AddShoutoutsVideoJob(Media media) {
        // An empty event id is passed because the job has nothing to key itself by.
        super("");
        this.media = media;
    }

    @Override
    protected PermissionCheck<Void> createResultHolder() {
        return new ProviderRequest(MediaType.VIDEO, eventId);
    }

    @Override
    protected Void loadResult() {
        // This is the service overload that takes a whole Media object instead of separate fields.
        activityService.addShoutoutsMedia(media, MediaType.VIDEO, UploadFolder.SHOUTOUTS_VIDEO, "member-stuff");
        return null;
    }
}
